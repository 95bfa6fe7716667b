/*
 * Stand-in for the ONE store IAP client's product details (ProductDetail) and its builder.
 */
package com.valralio.iap.api;

public class ProductDetail {

    private String productId;
    private String type;
    private String price;
    private String title;

    public static Builder builder() {
        return new Builder();
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private final ProductDetail d = new ProductDetail();

        public Builder productId(String productId) {
            d.productId = productId;
            return this;
        }

        public Builder type(String type) {
            d.type = type;
            return this;
        }

        public Builder price(String price) {
            d.price = price;
            return this;
        }

        public Builder title(String title) {
            d.title = title;
            return this;
        }

        public ProductDetail build() {
            return d;
        }
    }
}
