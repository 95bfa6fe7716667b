/*
 * A payment channel that hands the purchase to a RiverSDKApi client and reports each outcome back
 * as a UIHandler message. init builds the client from the "37pf" entry of the order's app extends
 * key-value string, or posts a pay-error message when that entry is absent. pay then reads role
 * and server fields from the channel extras and starts an in-app purchase with the request's
 * product ID and the model's bill number. The SDK callback maps its state code onto success,
 * cancel or pay-error messages, which is the only way results return to the base channel.
 */
package com.tencent.midas.oversea.business.payhub.wan;

import android.app.Activity;
import android.os.Message;

import com.lanrato.riversdk.core.RiverSDKApi;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.tencent.midas.oversea.business.pay.APPayBaseChannel;
import com.tencent.midas.oversea.comm.APLog;
import com.tencent.midas.oversea.comm.APTools;
import com.tencent.midas.oversea.comm.MConstants;

import java.util.Map;

import org.json.JSONObject;

public class APPay extends APPayBaseChannel {

    /**
     * Assigned only in init's branch where the "37pf" entry exists; pay calls through it.
     */
    RiverSDKApi riverSDKApi;

    @Override
    protected void init() {
        String kv = mView.getOrder().request.getExtra().getAppExtends();
        Map<String, String> body = APTools.kv2Map(kv);

        // A null map and a map without the key both take the error branch; super.init() below runs
        // in either case.
        if (body != null && body.containsKey("37pf")) {
            riverSDKApi = new RiverSDKApi(body.get("37pf"));
        } else {
            String s = "37pf is not set";
            Message msg = new Message();
            msg.what = MConstants.MSG_PAYCHANNEL_PAY_ERROR;
            msg.obj = "message: " + s;
            UIHandler.sendMessage(msg);
        }
        super.init();
    }

    @Override
    public void pay(final Activity activity, JSONObject jsonObject) {
        super.pay(activity, jsonObject);
        APLog.d("AP37WanPay", "" + this);

        String kv = mView.getOrder().request.getExtra().getChannelExtras();
        Map<String, String> body = APTools.kv2Map(kv);
        // Null or empty channel extras yield an error message instead of a purchase; a single
        // missing key still reaches the SDK as null, since Map.get returns null for absent keys.
        if (body == null || body.size() == 0) {
            Message msg = new Message();
            msg.what = MConstants.MSG_PAYCHANNEL_PAY_ERROR;
            msg.obj = "Parameters error, please check appextends";
            UIHandler.sendMessage(msg);
        } else {
            // Role ID, name, level and server ID come from channel extras, the product ID from the
            // request and the bill number from the model; an empty string fills the following
            // argument.
            riverSDKApi.sqSDKInAppPurchase(mView.getActivity(), body.get("roleId"),
                    body.get("roleName"), body.get("roleLevel"), body.get("svrId"),
                    mView.getOrder().request.getProductID(), mModel.getBillNo(), "",
                    new SDKCallback() {
                        @Override
                        public void onResult(int stateCode, Map<String, String> rsps) {
                            APLog.d("37Wanpay result", "stateCode = " + stateCode);
                            APLog.d("AP37WanPay", "" + APPay.this);
                            // stateCode 1 means success and 10000 means cancel; any other code
                            // forwards rsps' "msg", so stateCode 0 with msg "x" sends PAY_ERROR
                            // carrying "message: x".
                            if (1 == stateCode) {
                                APLog.d("37wan callback", "pay success");
                                // APPay.this reaches the outer channel's handler from inside the
                                // anonymous callback.
                                APPay.this.UIHandler.sendEmptyMessage(MConstants.MSG_PAYCHANNEL_POSTPAY_SUCC);
                            } else if (10000 == stateCode) {
                                APPay.this.UIHandler.sendEmptyMessage(MConstants.MSG_PAYCHANNEL_CANCEL);
                            } else {
                                String s = rsps.get("msg");
                                Message msg = new Message();
                                msg.what = MConstants.MSG_PAYCHANNEL_PAY_ERROR;
                                msg.obj = "message: " + s;
                                APPay.this.UIHandler.sendMessage(msg);
                            }
                        }
                    });
        }
    }

    @Override
    protected boolean needShowSucc() {
        return false;
    }

}
