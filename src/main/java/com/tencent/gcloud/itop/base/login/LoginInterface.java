package com.tencent.gcloud.itop.base.login;

/**
 * 登录接口
 */
public interface LoginInterface {
    /**
     * 登录类型 （默认不登录）
     */
    int LOGIN_TYPE_UNDEFINE = -1;
    /**
     * 登录类型 登录
     */
    int LOGIN_TYPE_LOGIN = 1;
    /**
     * 登录类型  仅做帐号绑定操作
     */
    int LOGIN_TYPE_BIND = 2;

    /**
     * 登录
     * @param loginType 登录类型，见LOGIN_TYPE_*
     * @param account 账户ID
     * @param acount_type 账户类型
     * @param token Token
     * @param seqID 请求序列号
     */
    void login(int loginType, String account, String acount_type, String token, String seqID);

    /**
     * 注销
     * @param account 账户ID
     * @param seqID 请求序列号
     */
    void logout(String account, String seqID);
}
