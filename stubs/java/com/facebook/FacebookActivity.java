/*
 * Stand-in for the Facebook SDK's login screen: the plain sign-in screen of standin.signin.
 */
package com.facebook;

import standin.signin.SignInScreen;

public class FacebookActivity extends SignInScreen {
}
