/*
 * Stand-in for the AppsFlyer SDK's event type names.
 */
package com.appsflyer;

public class AFInAppEventType {
    public static final String LEVEL_ACHIEVED = "af_level_achieved";
}
