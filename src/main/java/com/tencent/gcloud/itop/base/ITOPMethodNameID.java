/*
 * Integer ids for SDK request methods, grouped by feature area, each area in its own hundreds
 * block. Within a block, values start at the block's base plus 11 and rise by one per method. For
 * example, login methods run 111 to 119 inside the 101-200 login range, and group methods run 311
 * to 319. Values are distinct across the whole class, so one id names exactly one method.
 */
package com.tencent.gcloud.itop.base;

/**
 * 此类定义所有类的方法名称ID，方便在 DoRequest 内做方法分发, 方便调试和对时
 */
public class ITOPMethodNameID {

    //////////////////////////////////登陆部分 101-200
    public static final int ITOP_METHOD_AUTOLOGIN = 111;              //自动登陆
    /**
     * Login block continues sequentially from 111; keep new login ids within 101-200.
     */
    public static final int ITOP_METHOD_LOGIN = 112;                   //登陆接口
    public static final int ITOP_METHOD_BIND = 113;                    //绑定IAP帐号
    public static final int ITOP_METHOD_GETLOGINRESULT = 114;          //获取登陆结果
    public static final int ITOP_METHOD_SWITCHUSER = 115;              //切换用户
    public static final int ITOP_METHOD_QUERYUSERINFO = 116;           //查询用户信息
    public static final int ITOP_METHOD_LOGOUT = 117;                  //登出接口
    public static final int ITOP_METHOD_LOGINWITHCONFIRMCODE = 118;   //使用验证码登录
    public static final int ITOP_METHOD_WAKEUP = 119;                  //激活

    //////////////////////////////////好友关系部分
    public static final int ITOP_FRIEND_SHARE = 211;                   //分享信息给好友
    /**
     * Friend ids run 211 to 215, inside the 2xx hundreds block although the header gives no range.
     */
    public static final int ITOP_FRIEND_SEND_MESSAGE = 212;            //发送自定义消息给好友
    public static final int ITOP_FRIEND_QUERY_FRIEND = 213;            //查询好友关系
    public static final int ITOP_FRIEND_ADD_FRIEND = 214;              //添加好友
    public static final int ITOP_FRIEND_SEND_TO_GAME_CENTER = 215;     //通过游戏中心发送微信消息

    //////////////////////////////////群相关 - 展示，添加删除 301-400
    public static final int ITOP_GROUP_CREATE = 311;                   //创建群
    /**
     * Group ids run 311 to 319 within the stated 301-400 range.
     */
    public static final int ITOP_GROUP_BIND = 312;                     //绑定群
    public static final int ITOP_GROUP_GET_GROUP_LIST = 313;           //获取群列表
    public static final int ITOP_GROUP_GET_GROUP_STATE = 314;          //获取群状态,是否已绑定/是否已加入
    public static final int ITOP_GROUP_JOIN = 315;                     //加入群
    public static final int ITOP_GROUP_UNBIND = 316;                   //解绑群
    public static final int ITOP_GROUP_REMIND_TO_BIND = 317;           //绑定提醒
    public static final int ITOP_GROUP_SEND_GROUP_MESSAGE = 318;       //发送群消息
    public static final int ITOP_GROUP_GET_GROUP_RELATION = 319;       //查询群与群之间的关系

    //////////////////////////////////webview
    public static final int ITOP_WEBVIEW_CLOSE_URL = 411;
    /**
     * Webview ids run 411 to 414 in the 4xx block, matching the 401-500 webview range in
     * ITOPObserverID.
     */
    public static final int ITOP_WEBVIEW_GET_ENCODE_URL = 412;
    public static final int ITOP_WEBVIEW_CALL_WEBVIEW_JS = 413;//弹框游戏调用
    public static final int ITOP_WEBVIEW_SHAREWITH_WEBVIEW_JS = 414;//弹框中的分享

    //////////////////////////////////推送相关 511-600
    public static final int ITOP_PUSH_REGISTER_PUSH = 511;                  //注册推送
    /**
     * Push ids run 511 to 519 inside the 511-600 range the header names.
     */
    public static final int ITOP_PUSH_UNREGISTER_PUSH = 512;               //反注册推送
    public static final int ITOP_PUSH_SET_TAG = 513;                        //设置推送tag
    public static final int ITOP_PUSH_DELETE_TAG = 514;                    //删除推送Tag,不再推送指定消息
    public static final int ITOP_PUSH_ADD_LOCAL_NOTIFICATION = 515;        //触发本地推送通知
    public static final int ITOP_PUSH_CLEAR_LOCAL_NOTIFICATION = 516;      //清除通知栏推送消息
    public static final int ITOP_PUSH_TEXT_MESSAGE = 517;                   //文本消息接口
    public static final int ITOP_PUSH_NOTIFICATION_SHOW = 518;             //通知显示回调
    public static final int ITOP_PUSH_NOTIFICATION_CLICK = 519;            //通知栏点击回调

    //////////////////////////////////game center wechat game
    public static final int ITOP_GAME_SETUP = 711;                         //游戏初始化
    /**
     * Game center ids run 711 to 715 in the 7xx block, alongside observer id 701 for the same
     * area.
     */
    public static final int ITOP_GAME_SHOW_LEADER_BOARD = 712;            //展示排行榜
    public static final int ITOP_GAME_SET_SCORE = 713;                    //上传成绩
    public static final int ITOP_GAME_SHOW_ACHIEVEMENT = 714;             //展示成就
    public static final int ITOP_GAME_UNLOCK_ACHIEVE = 715;               //解锁成就

}
