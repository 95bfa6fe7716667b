/*
 * Stand-in for the Facebook SDK's LoginBehavior (the stand-in has one screen for all of them).
 */
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK, NATIVE_ONLY, WEB_ONLY
}
