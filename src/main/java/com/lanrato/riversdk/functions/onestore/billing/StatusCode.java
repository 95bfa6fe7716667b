package com.lanrato.riversdk.functions.onestore.billing;

/**
 * Codes beginning 100 mark failures of a step in this SDK. Codes beginning 110 come from the ONE
 * store service state or from the user cancelling.
 */
public class StatusCode {

    /**
     * 10000：服务器状态异常提示
     * 10001：查询失败的提示
     * 10002: 登录失败的提示
     * 10003: 下单失败的提示
     * 10004: 消耗购买失败的提示
     *
     *
     * 11002：ONE Store IAP 服务未连接的提示
     * 11003：ONE Store IAP 未安装或需要更新的提示
     * 11004：ONE Store IAP 远程调用异常的提示
     * 11005：ONE Store IAP 安全异常的提示
     * 11006：用户主动取消提示(给对应的取消回调)
     */
    public static final int SERVER_STATUS_ERROR = 10000;

    public static final int QUERY_FAILED = 10001;
    public static final int LOGIN_FAILED = 10002;
    public static final int PURCHASE_FAILED = 10003;
    public static final int CONSUME_FAILED = 10004;

    /**
     * 11001 is not assigned.
     */
    public static final int SERVICE_DISCONNECTED = 11002;
    public static final int SERVICE_NEED_UPDATED = 11003;
    public static final int SERVICE_REMOTE_EXCEPTION = 11004;
    public static final int SERVICE_SECURITY_EXCEPTION = 11005;
    public static final int USER_CANCEL = 11006;
}
