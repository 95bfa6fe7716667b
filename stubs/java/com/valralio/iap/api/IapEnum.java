/*
 * Stand-in for the ONE store IAP client's enums (IapEnum): the product type names it takes.
 */
package com.valralio.iap.api;

public class IapEnum {

    public enum ProductType {
        IN_APP("inapp");

        private final String type;

        ProductType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
