/*
 * Integer ids for observers that receive results, grouped by feature area into the same hundreds
 * blocks as ITOPMethodNameID: 1xx login, 2xx friends, 3xx groups, 4xx webview, 5xx push, 7xx game
 * center. Ids inside a block start at the block base plus one.
 */
package com.tencent.gcloud.itop.base;

/**
 * 此类定义监听函数ID
 */
public class ITOPObserverID {
    //////////////////////////////////登陆部分 101-200
    public static final int ITOP_LOGIN_OBSERVER_LOGIN_RET = 101;    //登陆、登出及刷新token相关的观察回调函数
    public static final int ITOP_LOGIN_OBSERVER_BASE_RET = 102;     //用户相关的信息函数返回函数
    public static final int ITOP_LOGIN_OBSERVER_LOGOUT_PLUGIN = 108;//登出插件
    public static final int ITOP_LOGIN_OBSERVER_LOGIN_PLUGIN = 109;//登陆插件
    /**
     * Value 106 sits in the login 101-200 range even though it is declared after 108 and 109.
     */
    public static final int ITOP_OBSERVER_LOGIN_REALNAME = 106;     //实名认证观察回调函数

    //////////////////////////////////好友关系部分 201-300
    public static final int ITOP_FRIEND_OBSERVER_DELIVER_MESSAGE = 201;//发送消息ret
    public static final int ITOP_FRIEND_OBSERVER_QUERY_FRIEND = 202;   //查询好友

    //////////////////////////////////群相关 - 展示，添加删除 301-400
    public static final int ITOP_GROUP_OBSERVER_GROUP_RET = 301;

    //////////////////////////////////webview 401-500
    public static final int ITOP_WEBVIEW_OBSERVER = 401;
    public static final int ITOP_WEBVIEW_OBSERVER_SHARE_NATIVE = 404;//webview中分享到native
    public static final int ITOP_WEBVIEW_OBSERVER_SHARE_JS = 404;  //webview中分享到js

    /////////////////////////////////push
    public static final int ITOP_PUSH_OBSERVER_DELIVER_MESSAGE = 501;//发送消息ret
    public static final int ITOP_PUSH_OBSERVER_NOTIFICATION = 502;//通知栏消息Ret

    ////////////////////////////////game center wechat game
    public static final int ITOP_GAME_OBSERVER_BASE_RET = 701;    //游戏平台接口观察回调函数
}
