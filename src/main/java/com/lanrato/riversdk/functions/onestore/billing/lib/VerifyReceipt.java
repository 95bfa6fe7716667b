package com.lanrato.riversdk.functions.onestore.billing.lib;

/**
 * A receipt-verification reply that the Converter reads from JSON.
 */
public class VerifyReceipt {
}
