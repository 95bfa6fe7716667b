package com.lanrato.riversdk.functions.onestore.billing.lib;

/**
 * A reply that the Converter reads from JSON.
 */
public class Response {
}
