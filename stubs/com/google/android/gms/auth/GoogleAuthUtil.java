// Stand-in for Play services auth's com.google.android.gms.auth.GoogleAuthUtil: a plain token for the account, no network.
package com.google.android.gms.auth;

import android.content.Context;
import android.os.Bundle;
import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        // Never throws and ignores scope, unlike Play services, which fetches a real token.
        return "token-" + accountName;
    }

    public static String getTokenWithNotification(Context context, String accountName, String scope, Bundle extras)
            throws IOException, UserRecoverableNotifiedException, GoogleAuthException {
        return "token-" + accountName;
    }

    public static void invalidateToken(Context context, String token) {
    }
}
