/*
 * Process-wide singleton holding the logged-in user in memory only; nothing here saves it. Every
 * field starts as "" or NULL_TYPE, and the fields are plain, not synchronized.
 * resetUserInformation returns the login fields to those starting values but keeps serverId, so a
 * logout does not lose the server the game reported.
 */
package com.lanrato.riversdk.core.model;

import com.lanrato.riversdk.core.login.model.UserType;

/**
 * The logged-in user, in memory.
 */
public class UserInformation {

    /**
     * volatile makes the double-checked locking in getInstance work across threads.
     */
    private static volatile UserInformation instance = null;

    private String userId = "";
    private String loginAccount = "";
    private String loginToken = "";
    /**
     * Only a setter exists here; nothing in this class reads the value back.
     */
    private String thirdPlatform = "";
    private String serverId = "";
    /**
     * Stays NULL_TYPE until a login sets it and returns to it on reset.
     */
    private UserType curUserType = UserType.NULL_TYPE;

    private UserInformation() {
    }

    public static UserInformation getInstance() {
        if (instance == null) {
            synchronized (UserInformation.class) {
                if (instance == null) {
                    instance = new UserInformation();
                }
            }
        }
        return instance;
    }

    /**
     * Forgets the logged-in user; the server the game reported stays.
     */
    public void resetUserInformation() {
        userId = "";
        loginAccount = "";
        loginToken = "";
        thirdPlatform = "";
        curUserType = UserType.NULL_TYPE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setThirdPlatform(String thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public UserType getCurUserType() {
        return curUserType;
    }

    public void setCurUserType(UserType curUserType) {
        this.curUserType = curUserType;
    }
}
