/*
 * Stand-in for the ONE store IAP client's purchase (PurchaseData) and its builder. purchaseData is
 * the store's purchase JSON, signature the store's signature over it.
 */
package com.valralio.iap.api;

public class PurchaseData {

    private String orderId;
    private String packageName;
    private String productId;
    private long purchaseTime;
    private String developerPayload;
    private String purchaseId;
    private int purchaseState;
    private String signature;
    private int recurringState;
    private String purchaseData;

    public static Builder builder() {
        return new Builder();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getSignature() {
        return signature;
    }

    public int getRecurringState() {
        return recurringState;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public static class Builder {
        private final PurchaseData p = new PurchaseData();

        public Builder orderId(String orderId) {
            p.orderId = orderId;
            return this;
        }

        public Builder packageName(String packageName) {
            p.packageName = packageName;
            return this;
        }

        public Builder productId(String productId) {
            p.productId = productId;
            return this;
        }

        public Builder purchaseTime(long purchaseTime) {
            p.purchaseTime = purchaseTime;
            return this;
        }

        public Builder developerPayload(String developerPayload) {
            p.developerPayload = developerPayload;
            return this;
        }

        public Builder purchaseId(String purchaseId) {
            p.purchaseId = purchaseId;
            return this;
        }

        public Builder purchaseState(int purchaseState) {
            p.purchaseState = purchaseState;
            return this;
        }

        public Builder signature(String signature) {
            p.signature = signature;
            return this;
        }

        public Builder recurringState(int recurringState) {
            p.recurringState = recurringState;
            return this;
        }

        public Builder purchaseData(String purchaseData) {
            p.purchaseData = purchaseData;
            return this;
        }

        public PurchaseData build() {
            return p;
        }
    }
}
