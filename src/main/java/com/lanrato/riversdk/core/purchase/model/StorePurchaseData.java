/*
 * Mutable holder of one store purchase, filled through setters by the handler that reads the
 * store's reply. The platform is fixed at construction. The String fields stay null until set, and
 * the two int fields stay 0.
 */
package com.lanrato.riversdk.core.purchase.model;

/**
 * A purchase as a store reports it. developerPayload holds the SDK's order id given at purchase
 * time; originPurchaseData is the store's raw purchase JSON that the signature covers.
 */
public class StorePurchaseData {

    /**
     * Final, so a purchase always stays tied to the store that reported it.
     */
    private final PurchasePlatformInfo.Platform platform;
    /**
     * Kept apart from developerPayload, which holds the SDK's own order id; the two are read
     * through separate getters.
     */
    private String orderId;
    private String packageName;
    private String productId;
    private String purchaseTime;
    private String developerPayload;
    private String purchaseId;
    /**
     * Starts at 0, so an unset state cannot be told apart from a state set to 0.
     */
    private int purchaseState;
    private String signature;
    /**
     * Also starts at 0, so it reads 0 for a purchase whose handler never set it.
     */
    private int recurringState;
    private String originPurchaseData;

    public StorePurchaseData(PurchasePlatformInfo.Platform platform) {
        this.platform = platform;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getRecurringState() {
        return recurringState;
    }

    public void setRecurringState(int recurringState) {
        this.recurringState = recurringState;
    }

    public String getOriginPurchaseData() {
        return originPurchaseData;
    }

    public void setOriginPurchaseData(String originPurchaseData) {
        this.originPurchaseData = originPurchaseData;
    }
}
