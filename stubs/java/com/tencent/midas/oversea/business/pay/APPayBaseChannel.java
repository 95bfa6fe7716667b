/*
 * Stand-in for the Midas pay core's base pay channel: holds the order view (the request's app
 * extends, channel extras and product id, and the activity), the model (the bill number) and the
 * UIHandler a channel reports to, and runs a channel as the core does: init, then pay unless init
 * reported an error. Each message the channel sends is kept in `messages`.
 */
package com.tencent.midas.oversea.business.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.midas.oversea.comm.MConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class APPayBaseChannel {

    public static class Extra {
        private final String appExtends;
        private final String channelExtras;

        public Extra(String appExtends, String channelExtras) {
            this.appExtends = appExtends;
            this.channelExtras = channelExtras;
        }

        public String getAppExtends() {
            return appExtends;
        }

        public String getChannelExtras() {
            return channelExtras;
        }
    }

    public static class Request {
        private final Extra extra;
        private final String productID;

        public Request(Extra extra, String productID) {
            this.extra = extra;
            this.productID = productID;
        }

        public Extra getExtra() {
            return extra;
        }

        public String getProductID() {
            return productID;
        }
    }

    public static class Order {
        public final Request request;

        public Order(Request request) {
            this.request = request;
        }
    }

    public static class View {
        private final Order order;
        private final Activity activity;

        View(Order order, Activity activity) {
            this.order = order;
            this.activity = activity;
        }

        public Order getOrder() {
            return order;
        }

        public Activity getActivity() {
            return activity;
        }
    }

    public static class Model {
        private final String billNo;

        Model(String billNo) {
            this.billNo = billNo;
        }

        public String getBillNo() {
            return billNo;
        }
    }

    /** Each message the channel sent: {what, obj}. */
    public final List<Object[]> messages = new ArrayList<Object[]>();

    protected View mView;
    protected Model mModel;
    private boolean stopped;

    protected final Handler UIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(new Object[]{msg.what, msg.obj});
            Log.i("APPayBaseChannel", "message " + msg.what + " " + msg.obj);
            if (msg.what == MConstants.MSG_PAYCHANNEL_PAY_ERROR || msg.what == MConstants.MSG_PAYCHANNEL_INIT_ERROR) {
                stopped = true;
            } else if (msg.what == MConstants.MSG_PAYCHANNEL_POSTPAY_SUCC && needShowSucc()) {
                Log.i("APPayBaseChannel", "pay success shown");
            }
        }
    };

    /**
     * Runs the channel for one order, as the core does: init now, pay once init's messages are
     * handled and none of them was an error.
     */
    public void start(final Activity activity, Order order, String billNo) {
        mView = new View(order, activity);
        mModel = new Model(billNo);
        init();
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    pay(activity, new JSONObject());
                }
            }
        });
    }

    protected void init() {
        UIHandler.sendEmptyMessage(MConstants.MSG_PAYCHANNEL_INIT_SUCC);
    }

    public void pay(Activity activity, JSONObject jsonObject) {
    }

    protected boolean needShowSucc() {
        return true;
    }
}
