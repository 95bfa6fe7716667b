/*
 * Stand-in for the Twitter Kit's authorization screen: the plain sign-in screen of standin.signin.
 */
package com.twitter.sdk.android.core.identity;

import standin.signin.SignInScreen;

public class OAuthActivity extends SignInScreen {
}
