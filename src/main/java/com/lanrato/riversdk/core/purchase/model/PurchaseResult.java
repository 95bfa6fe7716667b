package com.lanrato.riversdk.core.purchase.model;

/**
 * The outcome of one store request: its code, message and whether it succeeded.
 */
public class PurchaseResult {

    private int code;
    private String msg;
    private boolean success;

    /**
     * Until set, code is 0, msg is null and success is false.
     */
    public PurchaseResult() {
    }

    /**
     * Leaves success false. A success must be marked with setSuccess.
     */
    public PurchaseResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
