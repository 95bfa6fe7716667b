/*
 * Declares the custom C2D_MESSAGE permission name string for this app package.
 */
package com.kr37.zlby.google;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.kr37.zlby.google.permission.C2D_MESSAGE";
    }
}
