// Stand-in for Play services auth's com.google.android.gms.auth.UserRecoverableNotifiedException.
package com.google.android.gms.auth;

public class UserRecoverableNotifiedException extends GoogleAuthException {
    public UserRecoverableNotifiedException(String message) {
        super(message);
    }
}
