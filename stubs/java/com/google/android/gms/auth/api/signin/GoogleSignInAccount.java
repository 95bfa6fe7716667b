/*
 * Stand-in for Google sign-in's GoogleSignInAccount.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Only two getters, unlike the real account, which also gives email, id and display name.
 */
public class GoogleSignInAccount {

    private final String idToken;
    private final String serverAuthCode;

    public GoogleSignInAccount(String idToken, String serverAuthCode) {
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
