/*
 * Forwards analytics events to the Beacon UserAction SDK. init sets SDK logging from the debug
 * flag, applies the configured app key and registers the logged-in open ID as the user ID. Before
 * each event, reportEvent re-reads the app key config and the login result. It re-initializes the
 * SDK or updates the user ID only when these differ from the cached mCurrentAppKey and mOpenId
 * fields. Events with empty names are logged and dropped.
 */
package com.tencent.gcloud.itop.report;

import com.tencent.beacon.event.UserAction;
import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.api.login.ITOPLogin;
import com.tencent.gcloud.itop.api.login.ITOPLoginRet;
import com.tencent.gcloud.itop.base.Report.ReportInterface;
import com.tencent.gcloud.itop.tools.IT;
import com.tencent.gcloud.itop.tools.ITOPLog;

import java.util.HashMap;

public class BeaconReport implements ReportInterface{
    private static final String REPORT_BEACON_APP_KEY = "BEACON_APP_KEY_ANDROID";
    /**
     * Last open ID given to UserAction; it starts empty so equals comparisons never see null.
     */
    private String mOpenId = "";
    private String mCurrentAppKey = "";

    @Override
    public void init() {
        ITOPLog.d("init start");

        boolean isDebug = IT.isDebug();
        UserAction.setLogAble(isDebug, isDebug);
        resetAppKey();

        mOpenId = this.getOpenId();
        if(IT.isNonEmpty(mOpenId)) {
            UserAction.setUserID(mOpenId);
        }else{
            ITOPLog.d("setUserID failed, openId is null");
        }
    }

    @Override
    public void reportEvent(String eventName, HashMap<String, String> params, boolean isRealTime) {
        ITOPLog.d("reportEvent eventName = " + eventName + ", isRealTime = " + isRealTime + ", params = " + (params != null ? params.toString() :"NULL"));

        if(IT.isEmpty(eventName)){
            ITOPLog.e("eventName is empty, return");
        }else{
            resetAppKey();

            String newOpenId = getOpenId();
            // getOpenId never returns null, so after a logout the user ID is reset to an empty
            // string.
            if(!mOpenId.equals(newOpenId)){
                ITOPLog.d("setOpenId while not the same : " + mOpenId + " to " + newOpenId);
                UserAction.setUserID(newOpenId);
                mOpenId = newOpenId;
            }

            // 上报
            if(UserAction.onUserAction(eventName, true, 0, 0, params, isRealTime)) {
                ITOPLog.d(eventName + " report success");
            } else {
                ITOPLog.w("beacon event record error, make an attend on beacon log");
            }
        }
    }

    private void resetAppKey(){
        // While the configured key is empty and none was set yet, the strings match, so the SDK is
        // neither keyed nor initialized.
        if(!mCurrentAppKey.equals(IT.getConfig(REPORT_BEACON_APP_KEY, ""))) {
            mCurrentAppKey = IT.getConfig(REPORT_BEACON_APP_KEY, "");
            UserAction.setAppKey(mCurrentAppKey);
            // 初始化UserAction
            UserAction.initUserAction(ITOPPlatform.getActivity().getApplicationContext(), true);
        }
    }

    private String getOpenId(){

        String openId = null;
        ITOPLoginRet loginRet = ITOPLogin.getLoginRet();
        if(loginRet != null && IT.isNonEmpty(loginRet.openID)){
            openId = loginRet.openID;
            if(!mOpenId.equals(openId)){
                ITOPLog.d("get new openId : " + openId);
            }
        }

        // A missing login or empty openID becomes "" so callers can compare with equals.
        if(openId == null){
            openId = "";
        }

        return openId;
    }
}
