package com.lanrato.riversdk.functions.onestore.billing.lib;

/**
 * 数据转换器接口
 * Description: 数据转换器接口，用于POJO与JSON之间的转换
 */
public interface Converter {

    /**
     * 用于POJO到JSON的转换
     * @param commandRequest 命令对象
     */
    public String toJson(CommandRequest commandRequest);

    /**
     * 用于JSON到POJO的转换
     * @param json json字符串
     */
    public Response fromJson(String json);

    /**
     * Parses a receipt-verification JSON reply into a VerifyReceipt instead of a generic Response.
     */
    public VerifyReceipt fromJson2VerifyReceipt(String json);
}
