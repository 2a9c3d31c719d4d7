// Stand-in for Play services auth's com.google.android.gms.auth.GoogleAuthException (not served).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
