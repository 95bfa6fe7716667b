/*
 * Wraps the Tencent push SDK behind PushInterface. The constructor configures the SDK from config
 * values (foreign push, FCM push, debug, access id and key) against the application context.
 * Requests whose results arrive asynchronously first store their seqID in the static
 * mMessageCenter under an event constant, then call XGPushManager. ITOPXGPushReceiver later reads
 * that seqID to address the result. setAccount and the local-notification calls store nothing
 * there.
 */
package com.tencent.gcloud.itop.push;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.gcloud.itop.api.ITOPPlatform;
import com.tencent.gcloud.itop.api.push.ITOPLocalNotification;
import com.tencent.gcloud.itop.base.push.PushInterface;
import com.tencent.gcloud.itop.tools.IT;
import com.tencent.gcloud.itop.tools.ITOPLog;

/**
 * 腾讯云推送
 */
public class XGPush implements PushInterface {
    /**
     * Event keys into mMessageCenter, shared with ITOPXGPushReceiver. Each key holds only the
     * latest seqID, so a request issued before the previous result of its kind arrives replaces
     * the stored seqID.
     */
    protected static final int ON_SET_TAG = 260;

    protected static final int ON_DELETE_TAG = 261;
    protected static final int ON_UNREGISTER = 259;
    protected static final int ON_REGISTER = 262;

    /**
     * 信鸽 接入 ID（IOS，Andorid）
     */
    private static final String XG_V2_ACCESS_ID_ANDROID = "XG_ACCESS_ID_ANDROID";
    /**
     * 信鸽 接入 KEY（IOS，Android）
     */
    private static final String XG_V2_ACCESS_KEY_ANDROID = "XG_ACCESS_KEY_ANDROID";
    /**
     * 控制 信鸽 FCM
     */
    private static final String PUSH_FCM_ENABLE = "XG_FCM_ENABLE";
    /**
     * 控制 信鸽 境外 进入模式
     */
    private static final String PUSH_FOREIGN_ENABLE = "XG_FOREIGN_ENABLE";

    private static final String XG_ENABLE_LOG = "XG_DEBUG";

    /**
     * Application context taken once in the constructor and used for every SDK call.
     */
    private Context mCurContext = null;

    /**
     * 用于消息回调的sequence id
     */
    static final SparseArray<String> mMessageCenter = new SparseArray<>();

    /**
     * Requires ITOPPlatform.getActivity() to be non-null. When the config keys are absent, foreign
     * push defaults to off and FCM to on.
     */
    public XGPush() {
        mCurContext = ITOPPlatform.getActivity().getApplicationContext();

        boolean isEnableForeign = IT.getConfig(PUSH_FOREIGN_ENABLE, false);
        XGPushConfig.setForeiginPushEnable(mCurContext, isEnableForeign);

        boolean isEnableFcm = IT.getConfig(PUSH_FCM_ENABLE, true);
        XGPushConfig.enableFcmPush(mCurContext, isEnableFcm);
        ITOPLog.d("isEnableForeign : " + isEnableForeign +
                " , isEnableFcm : " + isEnableFcm +
                ", isDebug : " + IT.isDebug());

        boolean isEnableDebug = IT.getConfig(XG_ENABLE_LOG, false);
        // SDK debug logging needs both IT.isDebug() and XG_DEBUG to be true.
        XGPushConfig.enableDebug(mCurContext, IT.isDebug() && isEnableDebug);

        // Missing keys fall back to 0 and an empty key, which are passed to the SDK as they are.
        long mXgAccessId = IT.getConfig(XG_V2_ACCESS_ID_ANDROID, 0L);
        String mXgAccessKey = IT.getConfig(XG_V2_ACCESS_KEY_ANDROID, "");
        XGPushConfig.setAccessId(mCurContext, mXgAccessId);
        XGPushConfig.setAccessKey(mCurContext, mXgAccessKey);
    }

    @Override
    public void registerPush(String account, String seqID) {
        ITOPLog.d(" [ " + seqID + " ] register with " + account);
        // Stored before the SDK call so the receiver can find the seqID when onRegisterResult
        // fires.
        mMessageCenter.put(ON_REGISTER, seqID);
        XGPushManager.registerPush(mCurContext, account);
    }

    @Override
    public void setAccount(String account, String seqID) {
        ITOPLog.d(" [ " + seqID + " ]  setAccount with " + account);
        // Only logs and binds; no seqID is stored in mMessageCenter for this call.
        XGPushManager.bindAccount(mCurContext, account);
    }

    @Override
    public void unregisterPush(String seqID) {
        ITOPLog.d(" [ " + seqID + " ] unregister push ");
        mMessageCenter.put(ON_UNREGISTER, seqID);
        XGPushManager.unregisterPush(mCurContext);
    }

    @Override
    public void setTag(String tag, String seqID) {
        ITOPLog.d(" [ " + seqID + " ] setTag with " + tag);
        mMessageCenter.put(ON_SET_TAG, seqID);
        XGPushManager.setTag(mCurContext, tag);
    }

    @Override
    public void deleteTag(String tag, String seqID) {
        ITOPLog.d(" [ " + seqID + " ] delete tag with " + tag);
        mMessageCenter.put(ON_DELETE_TAG, seqID);
        XGPushManager.deleteTag(mCurContext, tag);
    }

    @Override
    public void addLocalNotification(ITOPLocalNotification localMessage, String seqID) {
        // Any exception, including one from a null localMessage, is caught and only logged, so the
        // caller is not told of the failure.
        try {
            XGLocalMessage message = new XGLocalMessage();
            message.setType(localMessage.type);
            message.setTitle(localMessage.title);
            message.setContent(localMessage.content);
            message.setDate(localMessage.date);
            message.setHour(localMessage.hour);
            message.setMin(localMessage.min);
            message.setRing(localMessage.ring);
            message.setRing_raw(localMessage.ringRaw);
            message.setLights(localMessage.lights);
            message.setVibrate(localMessage.vibrate);
            message.setIcon_res(localMessage.iconRes);
            message.setPackageDownloadUrl(localMessage.packageDownloadUrl);
            message.setBuilderId(localMessage.builderID);
            message.setStyle_id(localMessage.styleID);
            // 未指定动作类型时默认为 1
            if (localMessage.actionType < 0) {
                // Writes the default back into the caller's ITOPLocalNotification, so that object
                // keeps actionType 1 after the call.
                localMessage.actionType = 1;
            }
            message.setAction_type(localMessage.actionType);
            message.setActivity(localMessage.activity);
            message.setUrl(localMessage.url);
            message.setIntent(localMessage.intent);
            message.setPackageName(localMessage.packageName);
            ITOPLog.d(" [ " + seqID + " ] message = " + message.toString());

            // The ID returned by the SDK is only logged; it is not returned or delivered to the
            // caller.
            long localNotificationID = XGPushManager.addLocalNotification(mCurContext, message);
            ITOPLog.d(" [ " + seqID + " ]  local notification ID " + localNotificationID);
        } catch (Exception e) {
            ITOPLog.w(" [ " + seqID + " ] unknown error occur : " + e.getMessage());
        }
    }

    @Override
    public void clearLocalNotifications(String seqID) {
        ITOPLog.d(" [ " + seqID + " ] clear local notification ");
        // Clears through the SDK without storing a seqID, so no result is delivered for this
        // request.
        XGPushManager.clearLocalNotifications(mCurContext);
    }
}
