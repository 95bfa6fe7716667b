/*
 * Persists and reads login state for the global SDK on top of LoginDao, using three preference
 * stores: its own store for the agreement, migrate-code and user-mode flags, and the inherited
 * RIVERSDK_LOGIN_SP_STORAGE and RIVERSDK_REALITIME_LOGIN_SP_STORAGE for credentials and
 * per-platform bind data. Server JSON enters through updateUserBindInfo and
 * updateUserProfileInApps, which copy fields both into the GlobalUserInformation singleton and
 * into preferences, so in-memory and stored values change together. Every password write path
 * shown here AES-encrypts the password, and the read paths decrypt it, for both the last-login
 * password and the saved account list. One shared instance is reached through getInstance.
 */
package com.lanrato.riversdk.global.login.dao;

import android.content.Context;
import android.os.Bundle;

import com.lanrato.riversdk.common.encrypt.AESUtils;
import com.lanrato.riversdk.common.utils.ApplicationPrefUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.login.dao.LoginDao;
import com.lanrato.riversdk.core.login.model.UserInfo;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.global.model.GlobalUserInformation;

import java.util.ArrayList;

import org.json.JSONObject;

public class GlobalLoginDao extends LoginDao {

    public static final String TAG = "GlobalLoginDao";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * any thread that sees it non-null without taking the lock.
     */
    private static volatile GlobalLoginDao instance = null;

    /**
     * Not final, so the store name can be reassigned. It is separate from the inherited login and
     * realtime stores, and only the agreement, migrate-code and user-mode flags use it.
     */
    protected static String RIVERSDK_GLOBAL_LOGIN_SP_STORAGE = "RIVERSDK_GLOBAL_LOGIN_SP_STORAGE";
    /**
     * Private, so the only instance comes from getInstance.
     */
    private GlobalLoginDao() {

    }
    public static GlobalLoginDao getInstance() {

        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (GlobalLoginDao.class) {
                if (instance == null) {
                    instance = new GlobalLoginDao();
                }
            }

        }
        return instance;
    }

    /**
     * 更新绑定信息
     */
    public void updateUserBindInfo(Context context, UserType userType, JSONObject data) throws RuntimeException {
        // optString yields an empty string for a missing key, so an absent bind flag becomes "" in
        // memory and in the bundle, not the "0" that the isBind* readers return when nothing is
        // stored. A null data throws NullPointerException here.
        String isBindGP = data.optString("IS_BIND_GP");
        GlobalUserInformation.getInstance().setBindGooglePlay(isBindGP);
        String gpName = data.optString("GP_NAME");
        GlobalUserInformation.getInstance().setGpName(gpName);
        String gpAccount = data.optString("GP_ACCOUNT");
        GlobalUserInformation.getInstance().setGpAccount(gpAccount);

        String isBindFB = data.optString("IS_BIND_FB");
        GlobalUserInformation.getInstance().setBindFacebook(isBindFB);
        String fbName = data.optString("FB_NAME");
        GlobalUserInformation.getInstance().setFbName(fbName);
        String fbAccount = data.optString("FB_ACCOUNT");
        GlobalUserInformation.getInstance().setFbAccount(fbAccount);

        String isBindTW = data.optString("IS_BIND_TW");
        GlobalUserInformation.getInstance().setBindTwitter(isBindTW);
        String twName = data.optString("TW_NAME");
        GlobalUserInformation.getInstance().setTwName(twName);
        String twAccount = data.optString("TW_ACCOUNT");
        GlobalUserInformation.getInstance().setTwAccount(twAccount);

        // These PREF_ keys are the same names that isBindGooglePlay through getTWAccount read from
        // RIVERSDK_REALITIME_LOGIN_SP_STORAGE.
        Bundle bundle = new Bundle();
        bundle.putString("PREF_IS_BIND_GP", isBindGP);
        bundle.putString("PREF_GP_NAME", gpName);
        bundle.putString("PREF_GP_ACCOUNT", gpAccount);

        bundle.putString("PREF_IS_BIND_FB", isBindFB);
        bundle.putString("PREF_FB_NAME", fbName);
        bundle.putString("PREF_FB_ACCOUNT", fbAccount);

        bundle.putString("PREF_IS_BIND_TW", isBindTW);
        bundle.putString("PREF_TW_NAME", twName);
        bundle.putString("PREF_TW_ACCOUNT", twAccount);
        // getInstance returns this same singleton, so this is the same as calling
        // setRealtimeBundle directly on this object.
        GlobalLoginDao.getInstance().setRealtimeBundle(context, bundle);
    }


    /**
     * 记录协议状态
     */
    public void setAgreementState(Context context, boolean state) {
        ApplicationPrefUtils.setBoolean(context, RIVERSDK_GLOBAL_LOGIN_SP_STORAGE, "PREF_AGREEMENT_STATE", state);
    }

    /**
     * 读取协议状态
     */
    public boolean getAgreementState(Context context) {
        return ApplicationPrefUtils.getBoolean(context, RIVERSDK_GLOBAL_LOGIN_SP_STORAGE, "PREF_AGREEMENT_STATE", false);
    }

    /**
     * 记录是否第一次转移登录
     */
    public void setMigrateCodeLoginState(Context context, boolean state) {
        ApplicationPrefUtils.setBoolean(context, RIVERSDK_GLOBAL_LOGIN_SP_STORAGE, "PREF_FIRST_MIGRATE_CODE_LOGIN", state);
    }

    /**
     * 读取是否第一次转移登录
     */
    public boolean getMigrateCodeLoginState(Context context) {
        return ApplicationPrefUtils.getBoolean(context, RIVERSDK_GLOBAL_LOGIN_SP_STORAGE, "PREF_FIRST_MIGRATE_CODE_LOGIN", false);
    }

    /**
     * get user mode
     */
    public String getUserMode(Context context) {
        // Returns "2" until setUserMode has stored a value.
        return ApplicationPrefUtils.getString(context, RIVERSDK_GLOBAL_LOGIN_SP_STORAGE, "PREF_USER_MODE", "2");
    }

    /**
     * set user mode
     */
    public void setUserMode(Context context, String userMode) {
        ApplicationPrefUtils.setString(context, RIVERSDK_GLOBAL_LOGIN_SP_STORAGE, "PREF_USER_MODE", userMode);
    }

    @Override
    public void setLastLoginPwd(Context context, String pwd) {
        //本地保存AES加密的
        String aesPwd = (StringVerifyUtil.isNotEmpty(pwd)) ? AESUtils.aesEncrypt(pwd) : pwd;
        // A null or empty password is stored unencrypted as given, and any other password is
        // stored as AES ciphertext.
        ApplicationPrefUtils.setString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_PWD", aesPwd);
    }

    @Override
    public String getLastLoginPwd(Context context) {
        //返回解密后的密码
        String pwd = ApplicationPrefUtils.getString(context, RIVERSDK_LOGIN_SP_STORAGE,"PREF_PWD", "");
        // Decryption runs only on non-empty values, so the "" default and a stored empty password
        // come back unchanged.
        if(StringVerifyUtil.isNotEmpty(pwd)) {
            pwd = AESUtils.aesDecrypt(pwd);
        }
        return pwd;
    }

    /**
     * 获取Google Play绑定状态
     */
    public String isBindGooglePlay(Context context) {
        // Bind flags default to "0" when nothing is stored, while names and accounts default to
        // empty strings.
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_IS_BIND_GP", "0");
    }


    /**
     * 获取绑定的Google Play name
     */
    public String getGPName(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_GP_NAME", "");
    }

    /**
     * 获取绑定的Google Play account
     */
    public String getGPAccount(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_GP_ACCOUNT", "");
    }

    /**
     * 获取Facebook绑定状态
     */
    public String isBindFacebook(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_IS_BIND_FB", "0");
    }


    /**
     * 获取Facebook name
     */
    public String getFBName(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_FB_NAME", "");
    }

    /**
     * 获取Facebook account
     */
    public String getFBAccount(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_FB_ACCOUNT", "");
    }


    /**
     * 获取Twitter绑定状态
     */
    public String isBindTwitter(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_IS_BIND_TW", "0");
    }


    /**
     * 获取Twitter name
     */
    public String getTWName(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_TW_NAME", "");
    }

    /**
     * 获取Twitter account
     */
    public String getTWAccount(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_TW_ACCOUNT", "");
    }

    /**
     * 获取Display name
     */
    public String getDisPlayName(Context context) {
        return ApplicationPrefUtils.getString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_DISPLAY_NAME", "");
    }

    /**
     * 记录Display name
     */
    public void setDisPlayName(Context context, String displayName) {
        ApplicationPrefUtils.setString(context, RIVERSDK_REALITIME_LOGIN_SP_STORAGE, "PREF_DISPLAY_NAME", displayName);
    }

    /**
     * 更新当前用户的账号和Token到shareprefrences 和 内存
     */
    @Override
    public void updateUserProfileInApps(Context context, UserType userType, JSONObject data) {
        // Base profile handling runs first. The display name is updated only when the key is
        // present, so a response without DISPLAY_NAME leaves both the stored name and the
        // in-memory name as they were.
        super.updateUserProfileInApps(context, userType, data);
        if (data != null) {
            //保存并更新显示名
            if (data.has("DISPLAY_NAME")){
                String displayName = data.optString("DISPLAY_NAME");
                setDisPlayName(context,displayName);
                GlobalUserInformation.getInstance().setDisplayName(displayName);
            }
        }
    }

    @Override
    public void updateUserProfileInMemory(Context context, String username, String pwd, UserType userType) {
        // Credentials are saved only for NORMAL_TYPE logins where both username and password are
        // non-empty. setLastLoginPwd and addAccountInfo resolve to this class's overrides, so the
        // password is encrypted in both places. User type and the auto-login flag are set on every
        // call, whatever the type.
        if(UserType.NORMAL_TYPE == userType) {
            if( (StringVerifyUtil.isNotEmpty(username)) && (StringVerifyUtil.isNotEmpty(pwd)) ) {
                setLastLoginAccount(context, username);
                setLastLoginPwd(context, pwd);
                addAccountInfo(context, username, pwd);
            }
        }
        setUserType(context, userType);
        setAutoLoginFlag(context, true);
    }


    /**
     * 保存多用户账号
     * @param context
     * @param account
     * @param pwd
     */
    @Override
    public void addAccountInfo(Context context, String account, String pwd) {
        // An empty account or password is ignored, so no partial entry reaches the parent's
        // account list.
        if (StringVerifyUtil.isEmpty(account) || StringVerifyUtil.isEmpty(pwd)) {
            return;
        }

        // AES加密保存
        String aesPwd = AESUtils.aesEncrypt(pwd);
        // The parent receives only the ciphertext, and getAllAccountInfo decrypts each entry when
        // it reads the list back.
        super.addAccountInfo(context, account, aesPwd);
    }

    @Override
    public ArrayList<UserInfo> getAllAccountInfo(Context context) {
        String accounts = ApplicationPrefUtils.getString(context, RIVERSDK_LOGIN_SP_STORAGE, "PREF_ACCOUNTS", "");

        ArrayList<UserInfo> accountList = new ArrayList<UserInfo>();
        // A missing or empty PREF_ACCOUNTS value yields an empty list, never null.
        if (!StringVerifyUtil.isNotEmpty(accounts)) {
            return accountList;
        }

        String[] accountStrs = accounts.split(",");
        // split never returns null. Length 0 occurs when the string holds only commas: "," splits
        // into no entries because trailing empty strings are dropped.
        if (accountStrs == null || accountStrs.length == 0) {
            return accountList;
        }

        for (int i=0; i<accountStrs.length; i++) {
            // Each entry is "account-encryptedPwd"; the Base64 password holds no "-", so the last
            // "-" ends the account, and an entry without "-" throws.
            int split = accountStrs[i].lastIndexOf("-");
            // For the entry "a-b-XYZ", account becomes "a-b" and "XYZ" is passed to aesDecrypt, so
            // an account name containing dashes survives the split.
            String account = accountStrs[i].substring(0, split);
            String pwd = accountStrs[i].substring(split + 1);
            accountList.add(new UserInfo(account, AESUtils.aesDecrypt(pwd)));
        }

        // Entries come back in the order they appear in the stored string, with one UserInfo per
        // comma-separated entry.
        return accountList;
    }
}
