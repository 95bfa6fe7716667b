/*
 * Keeps login data in two SharedPreferences storages through ApplicationPrefUtils. The login store
 * holds the last account, password, user type, auto-login flag and a single comma-separated string
 * of saved accounts, which addAccountInfo rewrites and readAccounts parses.
 * updateUserProfileInApps fills the UserInformation singleton from a passport reply and then
 * mirrors the user id, account and tokens into the realtime store through setRealtimeBundle, which
 * clearRealtimeLoginData empties. Subclasses supply updateUserProfileInMemory.
 */
package com.lanrato.riversdk.core.login.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lanrato.riversdk.common.utils.ApplicationPrefUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.login.model.UserInfo;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.UserInformation;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Login storage: the login store keeps the last account, password, user type, auto-login flag and
 * saved accounts; the realtime store keeps what belongs to the current login only.
 */
public abstract class LoginDao {

    /**
     * These storage names are static and open to subclasses, so every LoginDao reads and writes
     * the same two storages.
     */
    protected static String RIVERSDK_LOGIN_SP_STORAGE = "RIVERSDK_LOGIN_SP_STORAGE";
    protected static String RIVERSDK_REALITIME_LOGIN_SP_STORAGE = "RIVERSDK_REALITIME_LOGIN_SP_STORAGE";

    public String getLastLoginAccount(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_ACCOUNT", "");
    }

    public void setLastLoginAccount(Context context, String account) {
        ApplicationPrefUtils.setString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_ACCOUNT", account);
    }

    public String getLastLoginPwd(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_PWD", "");
    }

    public void setLastLoginPwd(Context context, String pwd) {
        ApplicationPrefUtils.setString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_PWD", pwd);
    }

    /**
     * The name of the last login's UserType, "" before the first login.
     */
    public String getUserType(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_USER_TYPE", "");
    }

    public void setUserType(Context context, UserType userType) {
        ApplicationPrefUtils.setString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_USER_TYPE", userType.toString());
    }

    public boolean getAutoLoginFlag(Context context) {
        return ApplicationPrefUtils.getBoolean(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_AUTO_LOGIN", false);
    }

    public void setAutoLoginFlag(Context context, boolean flag) {
        ApplicationPrefUtils.setBoolean(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_AUTO_LOGIN", flag);
    }

    /**
     * The gpid that older versions cached in the login store.
     */
    public String getGPId(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_GPID", "");
    }

    /**
     * Saves an account, replacing an older entry of the same name; entries are kept as
     * "account-pwd,account2-pwd2".
     */
    public void addAccountInfo(Context context, String account, String pwd) {
        // The new entry goes first and the older ones follow in their stored order; with
        // "bob-1,amy-2" stored, adding amy with 3 writes "amy-3,bob-1".
        StringBuilder accounts = new StringBuilder(account + "-" + pwd);
        for (UserInfo info : readAccounts(context)) {
            if (!info.getAccount().equals(account)) {
                accounts.append(',').append(info.getAccount()).append('-').append(info.getPassword());
            }
        }
        ApplicationPrefUtils.setString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_ACCOUNTS", accounts.toString());
    }

    public ArrayList<UserInfo> getAllAccountInfo(Context context) {
        return readAccounts(context);
    }

    private ArrayList<UserInfo> readAccounts(Context context) {
        ArrayList<UserInfo> list = new ArrayList<UserInfo>();
        String accounts = ApplicationPrefUtils.getString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_ACCOUNTS", "");
        if (StringVerifyUtil.isEmpty(accounts)) {
            return list;
        }
        // Each entry splits at its last '-', so "a-b-c" reads as account "a-b" and password "c";
        // an entry with no '-', or starting with it, is dropped.
        for (String entry : accounts.split(",")) {
            int split = entry.lastIndexOf('-');
            if (split > 0) {
                list.add(new UserInfo(entry.substring(0, split), entry.substring(split + 1)));
            }
        }
        return list;
    }

    /**
     * Writes each string of the bundle to the realtime store.
     */
    public void setRealtimeBundle(Context context, Bundle bundle) {
        SharedPreferences.Editor editor = context.getSharedPreferences(RIVERSDK_REALITIME_LOGIN_SP_STORAGE,
                Context.MODE_PRIVATE).edit();
        for (String key : bundle.keySet()) {
            // Bundle.getString gives null for a value that isn't a string, and putString with null
            // removes that key on apply; other keys already in the store are kept.
            editor.putString(key, bundle.getString(key));
        }
        editor.apply();
    }

    public void clearRealtimeLoginData(Context context) {
        // Only the realtime store is emptied; the login store's account, password, type and flags
        // stay.
        context.getSharedPreferences(RIVERSDK_REALITIME_LOGIN_SP_STORAGE, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Keeps the passport's answer for the logged-in user: in memory and in the realtime store.
     */
    public void updateUserProfileInApps(Context context, UserType userType, JSONObject data) {
        // A null reply changes neither memory nor the store.
        if (data == null) {
            return;
        }
        UserInformation user = UserInformation.getInstance();
        // optString gives "" for a missing key, so a reply without UID sets an empty user id and
        // sqSDKhasLogin then answers false.
        user.setUserId(data.optString("UID"));
        user.setLoginAccount(data.optString("LOGIN_ACCOUNT"));
        user.setLoginToken(data.optString("LOGIN_TOKEN"));
        user.setCurUserType(userType);
        Bundle bundle = new Bundle();
        bundle.putString("PREF_UID", user.getUserId());
        bundle.putString("PREF_LOGIN_ACCOUNT", user.getLoginAccount());
        bundle.putString("PREF_LOGIN_TOKEN", user.getLoginToken());
        // The game token goes only to the realtime store, not to UserInformation.
        bundle.putString("PREF_GAME_TOKEN", data.optString("GAME_TOKEN"));
        setRealtimeBundle(context, bundle);
    }

    /**
     * Subclasses set the in-memory user from a name, a password and a user type.
     */
    public abstract void updateUserProfileInMemory(Context context, String username, String pwd, UserType userType);
}
