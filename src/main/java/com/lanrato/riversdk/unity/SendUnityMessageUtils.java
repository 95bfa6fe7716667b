/*
 * Forwards SDK events to the Unity game by calling UnityPlayer.UnitySendMessage with a fixed
 * target object and one method name per event. Each static method passes an error message, an
 * empty string, or the JSON text produced by a result object's ToString, so the Unity side only
 * ever receives strings. Success and failure of one operation go to separately named Unity
 * methods.
 */
package com.lanrato.riversdk.unity;

import com.unity3d.player.UnityPlayer;

/**
 * 供游戏通过 Unity调用Java回调消息的工具类。
 */
public class SendUnityMessageUtils {

    /**
     * Name of the Unity GameObject that receives every message. It is not final, so reassigning it
     * redirects all later callbacks, and the Unity scene must contain an object with exactly this
     * name for the messages to arrive.
     */
    public static String CALLBACK_FUNCTION = "Main Camera";

    // 初始化成功回调
    public static void onInitSucc() {
        // Events with no payload send an empty string because UnitySendMessage always takes a
        // string argument. The Unity method name must match the second argument exactly.
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onInitSucc", "");
    }

    // 初始化失败回调
    public static void onInitFailed(String msg) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onInitFailed", msg);
    }

    // 登录成功
    public static void onLoginSucc(RiverLoginInfo userInfo) {
        // userInfo must not be null, since ToString is called on it before anything is sent.
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onLoginSucc", userInfo.ToString());
    }

    // 游戏登出成功回调
    public static void onLogoutSucc() {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onLogoutSucc", "");
    }

    // 游戏登出失败回调
    public static void onLogoutFailed(String msg) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onLogoutFailed", msg);
    }

    // 显示用户中心示回调
    public static void onPresentUserCenterShow() {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onPresentUserCenterShow", "");
    }

    /**
     * Paired with onPresentUserCenterShow; both carry no payload.
     */
    public static void onPresentUserCenterDismiss() {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onPresentUserCenterDismiss", "");
    }

    /*** 第三方平台绑定*/
    // 第三方平台绑定失败回调
    public static void onBindPlatformFailed(String msg) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onBindPlatformFailed", msg);
    }

    // 第三方平台绑定成功回调
    public static void onBindPlatformSucc(BindPlatformInfo bindPlatformInfo) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onBindPlatformSucc", bindPlatformInfo.ToString());
    }

    /*** 第三方平台解绑*/
    // 第三方平台解绑失败回调
    public static void onUnBindPlatformFailed(String msg) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onUnBindPlatformFailed", msg);
    }

    // 第三方平台解绑绑成功回调
    public static void onUnBindPlatformSucc(UnBindPlatformInfo unBindPlatformInfo) {
        // The payload is UnBindPlatformInfo's JSON text, or an empty string if building that JSON
        // failed.
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onUnBindPlatformSucc", unBindPlatformInfo.ToString());
    }

    /*** Facebook分享*/
    // 分享成功
    public static void onFBShareSucc() {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onFBShareSucc", "");
    }

    // 分享失败
    public static void onFBShareFailed(String msg) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onFBShareFailed", msg);
    }

    /*** Facebook获取好友列表*/
    // 获取成功
    public static void onGetFBFriendInfoSucc(FBFriendInfo fbFriendInfo) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onGetFBFriendInfoSucc", fbFriendInfo.ToString());
    }

    // 获取失败
    public static void onGetFBFriendInfoFailed(String msg) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onGetFBFriendInfoFailed", msg);
    }

    /*** Facebook邀请好友*/
    // 邀请成功
    public static void onInviteFBFriendsSucc() {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onInviteFBFriendsSucc", "");
    }

    // 邀请失败
    public static void onInviteFBFriendsFailed(String msg) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onInviteFBFriendsFailed", msg);
    }

    /*** 普通分享动作回调*/
    // 外链分享成功
    public static void onShareLinkSucc() {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onShareLinkSucc", "");
    }

    // 外链分享失败
    public static void onShareLinkFailed(String msg) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onShareLinkFailed", msg);
    }

    /*** KaKao分享动作回调*/
    // KaKao分享成功
    public static void onKakaoShareSucc() {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onKakaoShareSucc", "");
    }

    // KaKao分享失败
    public static void onKakaoShareFailed(String msg) {
        UnityPlayer.UnitySendMessage(CALLBACK_FUNCTION, "onKakaoShareFailed", msg);
    }
}
