/*
 * Stand-in for the ONE store IAP client's result codes (IapResult): the answers the stand-in
 * client gives, each with a code and a description.
 */
package com.valralio.iap.api;

public enum IapResult {
    RESULT_OK(0, "Success"),
    RESULT_UNPAID(1, "The product was not paid"),
    RESULT_ITEM_NOT_OWNED(2, "The purchase is not held by the store"),
    RESULT_NEED_LOGIN(3, "Login to the store is needed"),
    RESULT_NEED_UPDATE(4, "The store app needs an update"),
    IAP_ERROR_DATA_PARSING(5, "The store's answer could not be read");

    private final int code;
    private final String description;

    IapResult(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSuccess() {
        return this == RESULT_OK;
    }

    /** The result a code stands for; an unknown code reads as a data-parsing error. */
    static IapResult fromCode(int code) {
        for (IapResult r : values()) {
            if (r.code == code) {
                return r;
            }
        }
        return IAP_ERROR_DATA_PARSING;
    }
}
