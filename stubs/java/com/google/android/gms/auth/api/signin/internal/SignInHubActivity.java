/*
 * Stand-in for Google sign-in's account picker screen: the plain sign-in screen of standin.signin.
 */
package com.google.android.gms.auth.api.signin.internal;

import standin.signin.SignInScreen;

public class SignInHubActivity extends SignInScreen {
}
