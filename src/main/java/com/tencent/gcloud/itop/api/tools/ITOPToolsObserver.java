/*
 * Registered through ITOPTools.setToolsObserver; receives each ITOPToolsRet result.
 */
package com.tencent.gcloud.itop.api.tools;

/**
 * 多应用工具相关回调接口。
 */

public interface ITOPToolsObserver {
    void onToolsRetNotify(ITOPToolsRet ret);
}
