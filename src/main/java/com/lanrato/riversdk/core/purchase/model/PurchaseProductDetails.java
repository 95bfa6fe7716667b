/*
 * Mutable holder of a product as a store describes it, filled field by field through setters. The
 * platform is fixed at construction; every other field stays null until set. currencyCode and
 * priceMicros have setters only, so nothing in this class reads them back.
 */
package com.lanrato.riversdk.core.purchase.model;

/**
 * A product as a store describes it.
 */
public class PurchaseProductDetails {

    /**
     * Final, so a details object cannot move to another store after it is created.
     */
    private final PurchasePlatformInfo.Platform platform;
    private String productId;
    private String type;
    private String price;
    private String title;
    private String currencyCode;
    private String priceMicros;

    public PurchaseProductDetails(PurchasePlatformInfo.Platform platform) {
        this.platform = platform;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setPriceMicros(String priceMicros) {
        this.priceMicros = priceMicros;
    }
}
