package com.tencent.gcloud.itop.api.login;

/**
 * 登录功能的接口，由 native 实现。
 */
public class ITOPLogin {
    /**
     * 设置登录模块回调接口类。
     *
     * @param observer 登录的回调接口类，即ITOPLoginObserver的实现类。
     */
    public static native void setLoginObserver(ITOPLoginObserver observer);

    /**
     * 获取当前的登录结果。
     *
     * @return 登录结果，未登录时为 null。
     */
    public static native ITOPLoginRet getLoginRet();
}
