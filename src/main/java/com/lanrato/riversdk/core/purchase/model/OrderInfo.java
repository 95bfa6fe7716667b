package com.lanrato.riversdk.core.purchase.model;

/**
 * An order to pay: the store's product id and the SDK's order id (the bill number).
 */
public class OrderInfo {

    private String productId;
    private String orderId;

    /**
     * Both fields start null and stay null until their setters are called.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
