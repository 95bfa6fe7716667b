/*
 * Holds one account with its password as a fixed pair. Both are set only in the constructor and
 * nothing checks them for null.
 */
package com.lanrato.riversdk.core.login.model;

/**
 * A saved account and its password.
 */
public class UserInfo {

    private final String account;
    private final String password;

    public UserInfo(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
