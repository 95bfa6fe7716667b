package com.lanrato.riversdk.core.login.model;

/**
 * Login types; the order is the one the game's scripts number them in.
 */
public enum UserType {
    /**
     * Inserting or reordering constants shifts every later ordinal the scripts rely on. Append new
     * types at the end.
     */
    NULL_TYPE, NORMAL_TYPE, ANYNOMOUS_TYPE, FACEBOOK_TYPE, GOOGLE_TYPE, TWITTER_TYPE, MIGRATE_CODE;

    /**
     * The type of the given name; an unknown or empty name is NULL_TYPE.
     */
    public static UserType toUserType(String name) {
        for (UserType type : values()) {
            // The match is exact and case-sensitive. A null name matches nothing and yields
            // NULL_TYPE.
            if (type.name().equals(name)) {
                return type;
            }
        }
        return NULL_TYPE;
    }
}
