/*
 * Robolectric tests of the APPay pay channel on the One Store purchase path. setUp clears
 * PurchaseClient's state and initialises RiverSDKApi on a plain activity. pay starts the channel
 * for an order of "gem" with bill "bill-1". OneStorePurchaseHandlerTest.answer then plays the
 * store's answer back through the SDK's onActivityResult. Each message the channel reports is kept
 * in channel.messages as {code, text}, and the tests read it there.
 */
package com.tencent.midas.oversea.business.payhub.wan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanrato.riversdk.core.RiverSDKApi;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.core.purchase.model.PurchasePlatformInfo;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.functions.onestore.billing.handler.OneStorePurchaseHandler;
import com.lanrato.riversdk.functions.onestore.billing.handler.OneStorePurchaseHandlerTest;
import com.tencent.midas.oversea.business.pay.APPayBaseChannel;
import com.tencent.midas.oversea.comm.MConstants;
import com.valralio.iap.api.PurchaseClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class APPayTest {

    private Activity activity;
    private RiverSDKApi sdk;

    @Before
    public void setUp() {
        // Clears what earlier tests left, such as a product marked paid.
        PurchaseClient.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new RiverSDKApi("global");
        sdk.sqSDKInit(activity, new SDKCallback() {
            public void onResult(int stateCode, Map<String, String> params) {
            }
        });
        // Runs the work that init posted before a test starts a payment.
        ShadowLooper.idleMainLooper();
    }

    /** The Midas core runs the channel for an order of "gem" with bill number "bill-1". */
    private APPay pay(String appExtends, String channelExtras) {
        APPay channel = new APPay();
        channel.start(activity, new APPayBaseChannel.Order(new APPayBaseChannel.Request(
                new APPayBaseChannel.Extra(appExtends, channelExtras), "gem")), "bill-1");
        ShadowLooper.idleMainLooper();
        return channel;
    }

    /**
     * Element 0 is the message code and element 1 its text; an empty list makes this throw.
     */
    private static Object[] last(APPay channel) {
        return channel.messages.get(channel.messages.size() - 1);
    }

    @Test
    public void initWithout37pfReportsItAndPaysNothing() {
        // Without 37pf in appExtends, the first message is a pay error and no store screen is
        // started.
        APPay channel = pay("zone=1", "roleId=7&svrId=2");
        assertEquals(MConstants.MSG_PAYCHANNEL_PAY_ERROR, channel.messages.get(0)[0]);
        assertEquals("message: 37pf is not set", channel.messages.get(0)[1]);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void payWithoutChannelExtrasReportsTheParametersError() {
        APPay channel = pay("37pf=kr37", "");
        assertEquals(MConstants.MSG_PAYCHANNEL_PAY_ERROR, last(channel)[0]);
        assertEquals("Parameters error, please check appextends", last(channel)[1]);
    }

    @Test
    public void unpaidAndCancelledPurchases() {
        APPay unpaid = pay("37pf=kr37", "roleId=7&svrId=2");
        // gem is not paid here: answering with true still ends in a pay error, while answering
        // with false ends in a cancel.
        OneStorePurchaseHandlerTest.answer(activity, sdk::onActivityResult, true);
        assertEquals(MConstants.MSG_PAYCHANNEL_PAY_ERROR, last(unpaid)[0]);
        assertTrue(String.valueOf(last(unpaid)[1]).startsWith("message: "));

        APPay cancelled = pay("37pf=kr37", "roleId=7&svrId=2");
        OneStorePurchaseHandlerTest.answer(activity, sdk::onActivityResult, false);
        assertEquals(MConstants.MSG_PAYCHANNEL_CANCEL, last(cancelled)[0]);
    }

    @Test
    public void aPaidPurchaseIsConsumedThenReported() {
        // Marked paid before the order, so the answer leads to the post-pay success.
        PurchaseClient.markPaid("gem");
        APPay channel = pay("37pf=kr37", "roleId=7&svrId=2");
        OneStorePurchaseHandlerTest.answer(activity, sdk::onActivityResult, true);
        assertEquals(MConstants.MSG_PAYCHANNEL_POSTPAY_SUCC, last(channel)[0]);

        final List<?>[] left = {null};
        // A fresh handler then finds no purchase of gem left, because the paid one was consumed.
        OneStorePurchaseHandler store = new OneStorePurchaseHandler();
        store.init(activity, new PurchasePlatformInfo.PlatformConfig("key"), new Ignore<Integer>());
        ShadowLooper.idleMainLooper();
        store.queryPurchases(activity, "gem", new Ignore<List<StorePurchaseData>>() {
            @Override
            public void onSuccess(List<StorePurchaseData> result) {
                left[0] = result;
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(0, left[0].size());
    }

    /**
     * A listener that ignores every answer; the query above overrides only onSuccess.
     */
    static class Ignore<T> implements PurchaseListener<T> {
        public void onSuccess(T result) {
        }

        public void onFailure(int code, String msg) {
        }

        public void onCancel() {
        }

        public void onError(int code, String msg, Map<String, Object> info) {
        }
    }
}
