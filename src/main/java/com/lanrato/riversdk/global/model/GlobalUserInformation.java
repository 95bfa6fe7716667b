/*
 * Keeps, in one process-wide instance, the logged-in user's bind flags, names and accounts for
 * Google Play, Facebook and Twitter, plus a display name. Fields start as "0" flags and empty
 * strings, and resetUserInformation sets every field back to those values. The account fields can
 * be set but are not read in this class.
 */
package com.lanrato.riversdk.global.model;

/**
 * The logged-in user's bind state, bound names and display name, in memory.
 */
public class GlobalUserInformation {

    /**
     * Lazily created with double-checked locking. The fields themselves are plain and
     * unsynchronized.
     */
    private static volatile GlobalUserInformation instance = null;

    /**
     * Bind flags are strings that default to "0". The isBind getters return these strings, not
     * booleans.
     */
    private String bindGooglePlay = "0";
    private String gpName = "";
    private String gpAccount = "";
    private String bindFacebook = "0";
    private String fbName = "";
    private String fbAccount = "";
    private String bindTwitter = "0";
    private String twName = "";
    private String twAccount = "";
    private String displayName = "";

    private GlobalUserInformation() {
    }

    public static GlobalUserInformation getInstance() {
        if (instance == null) {
            synchronized (GlobalUserInformation.class) {
                if (instance == null) {
                    instance = new GlobalUserInformation();
                }
            }
        }
        return instance;
    }

    /**
     * Restores the same defaults as the field initializers, so a field added later must be reset
     * here as well.
     */
    public void resetUserInformation() {
        bindGooglePlay = "0";
        gpName = "";
        gpAccount = "";
        bindFacebook = "0";
        fbName = "";
        fbAccount = "";
        bindTwitter = "0";
        twName = "";
        twAccount = "";
        displayName = "";
    }

    /**
     * Returns the stored flag string, "0" until set.
     */
    public String isBindGooglePlay() {
        return bindGooglePlay;
    }

    public void setBindGooglePlay(String bindGooglePlay) {
        this.bindGooglePlay = bindGooglePlay;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public void setGpAccount(String gpAccount) {
        this.gpAccount = gpAccount;
    }

    public String isBindFacebook() {
        return bindFacebook;
    }

    public void setBindFacebook(String bindFacebook) {
        this.bindFacebook = bindFacebook;
    }

    public String getFbName() {
        return fbName;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    public void setFbAccount(String fbAccount) {
        this.fbAccount = fbAccount;
    }

    public String isBindTwitter() {
        return bindTwitter;
    }

    public void setBindTwitter(String bindTwitter) {
        this.bindTwitter = bindTwitter;
    }

    public String getTwName() {
        return twName;
    }

    public void setTwName(String twName) {
        this.twName = twName;
    }

    public void setTwAccount(String twAccount) {
        this.twAccount = twAccount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
