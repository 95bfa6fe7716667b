/*
 * Fixed message strings that ExceptionHandler passes to PurchaseListener.onFailure. The disconnect
 * text is in English; the others are Korean text passed on as is.
 */
package com.lanrato.riversdk.functions.onestore.billing;

public class ErrorMessage {

    public final static String SERVICE_DISCONNECTED = "OneStore Service Disconnected!";
    public final static String CANT_PURCHASE = "OneStore 구매 불가";
    public final static String USER_CANCEL = "결제가 취소되었습니다.";
    public final static String SERVICE_NEED_UPDATED = "원스토어 서비스앱의 업데이트가 필요합니다";
    public final static String SERVICE_SECURITY_EXCEPTION = "비정상 앱에서 결제가 요청되었습니다";
    public final static String SERVICE_REMOTE_EXCEPTION = "원스토어 서비스와 연결을 할 수 없습니다";
    public final static String UNKNOWN_ERROR = "정의되지 않는 에러";

}
