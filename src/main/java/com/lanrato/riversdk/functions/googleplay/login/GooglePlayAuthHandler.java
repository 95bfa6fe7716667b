/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package com.lanrato.riversdk.functions.googleplay.login;

public class GooglePlayAuthHandler {
}
