package com.tencent.gcloud.itop.api.report;

import java.util.HashMap;

/**
 * 自定义数据上报功能的接口。
 */
public class ITOPReport {

    /**
     * 初始化数据上报的APPID。
     *
     * @param appId 应用ID。
     */
    public static native void init(String appId);

    /**
     * 用于用户自定义的数据上报。
     *
     * @param eventId       事件的ID。
     * @param param         上报的键值对数据。
     * @param label         事件的标签。
     * @param manualFlush   是否立即上报，无缓冲。
     */
    public static native void reportEvent(String eventId, HashMap<String, String> param, String label, boolean manualFlush);
}
