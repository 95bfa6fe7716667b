/*
 * Receives Tencent push SDK callbacks and forwards them to the game as plugin results through
 * IT.onPluginRetCallback. Register, unregister, set-tag and delete-tag results are matched to
 * their request by the seqID that XGPush stored in its shared mMessageCenter under the same event
 * constant. Those results go to the deliver-message observer. Text messages and notification shows
 * and clicks come with no request, so they go to the notification observer under a fixed seqID.
 */
package com.tencent.gcloud.itop.push;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.gcloud.itop.api.ITOPRet;
import com.tencent.gcloud.itop.api.push.ITOPPushRet;
import com.tencent.gcloud.itop.base.ITOPMethodNameID;
import com.tencent.gcloud.itop.base.ITOPObserverID;
import com.tencent.gcloud.itop.tools.IT;
import com.tencent.gcloud.itop.tools.ITOPLog;
import com.tencent.gcloud.itop.tools.NDKHelper;

public class ITOPXGPushReceiver extends XGPushBaseReceiver {
    static {
        // Loads the native library when the class is initialised, before any instance exists to
        // receive callbacks.
        NDKHelper.loadSO();
    }


    /**
     * Looks up the seqID stored for eventType, and drops the result when none was stored. get
     * leaves the entry in place, so it stays until XGPush overwrites it with the next request of
     * that type.
     */
    private void deliver2User(int eventType, int errorCode, String data, int methodNameID) {
        if (null != XGPush.mMessageCenter) {
            String seqID = XGPush.mMessageCenter.get(eventType);
            if (null != seqID) {
                ITOPRet ret;
                // An errorCode of 0 builds an ITOPRet whose first argument is 0; any other code
                // puts 9999 there. errorCode and data pass through unchanged.
                if (0 == errorCode) {
                    ret = new ITOPRet(0, errorCode, data);
                } else {
                    ret = new ITOPRet(9999, errorCode, data);
                }
                ITOPLog.d(" [ " + seqID + " ] callback to user");
                ret.methodNameID = methodNameID;
                IT.onPluginRetCallback(ITOPObserverID.ITOP_PUSH_OBSERVER_DELIVER_MESSAGE, ret, seqID);
            }
        }
    }

    /**
     * Overload for unsolicited messages: the errorCode slot carries the fixed value chosen by the
     * caller, and content is stored as the notification text.
     */
    private void deliver2User(int errorCode, String content, int methodNameID) {
        ITOPPushRet ret = new ITOPPushRet(0, errorCode);
        ret.methodNameID = methodNameID;
        ret.notification = content;
        IT.onPluginRetCallback(ITOPObserverID.ITOP_PUSH_OBSERVER_NOTIFICATION, ret, "notification receive");
        ITOPLog.d("push content = " + ret.notification);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult) {
        String registerResultJsonStr = "";
        // A null register result becomes an empty data string instead of failing on toJson.
        if (null != registerResult) {
            registerResultJsonStr = registerResult.toJson().toString();
        }

        ITOPLog.d("errorCode = " + errorCode +
                ", registerResult = " + registerResultJsonStr);

        deliver2User(XGPush.ON_REGISTER, errorCode, registerResultJsonStr, ITOPMethodNameID.ITOP_PUSH_REGISTER_PUSH);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // Unregister has no payload, so an empty data string is delivered.
        deliver2User(XGPush.ON_UNREGISTER, errorCode, "", ITOPMethodNameID.ITOP_PUSH_UNREGISTER_PUSH);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        deliver2User(XGPush.ON_SET_TAG, errorCode, tagName, ITOPMethodNameID.ITOP_PUSH_SET_TAG);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        deliver2User(XGPush.ON_DELETE_TAG, errorCode, tagName, ITOPMethodNameID.ITOP_PUSH_DELETE_TAG);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        // Uses the message's custom content, or an empty string when the SDK passes null; the
        // clicked and showed handlers below follow the same pattern.
        String content = "";
        if (null != xgPushTextMessage) {
            content = xgPushTextMessage.getCustomContent();
        }
        ITOPLog.d("xgPushTextMessage = " + (null != xgPushTextMessage ? xgPushTextMessage.toString() : "NULL"));
        // Each of the three unsolicited callbacks passes its own fixed value as errorCode: 1400
        // here, 1401 for clicks and 1402 for shows.
        deliver2User(1400, content, ITOPMethodNameID.ITOP_PUSH_TEXT_MESSAGE);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        String content = "";
        if (null != xgPushClickedResult) {
            content = xgPushClickedResult.getCustomContent();
        }
        ITOPLog.d("xgPushClickedResult = " + (null != xgPushClickedResult ? xgPushClickedResult.toString() : "NULL"));
        deliver2User(1401, content, ITOPMethodNameID.ITOP_PUSH_NOTIFICATION_CLICK);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        String content = "";
        if (null != xgPushShowedResult) {
            content = xgPushShowedResult.getCustomContent();
        }
        ITOPLog.d("xgPushShowedResult = " + (null != xgPushShowedResult ? xgPushShowedResult.toString() : "NULL"));
        deliver2User(1402, content, ITOPMethodNameID.ITOP_PUSH_NOTIFICATION_SHOW);
    }
}
