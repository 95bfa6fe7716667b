/*
 * Contract for event reporting: init first, then reportEvent with name, parameters and realtime
 * flag.
 */
package com.tencent.gcloud.itop.base.Report;

import java.util.HashMap;

/**
 * 灯塔上报接口
 */
public interface ReportInterface {

    void init();

    void reportEvent(final String eventName, final HashMap<String, String> params, boolean realtime);

}
