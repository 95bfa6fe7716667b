/*
 * Robolectric test of the store purchase handler against PurchaseClient, whose faults, products
 * and paid marks the tests set through static calls. Each request is followed by idling the main
 * looper, so its listener has been called before the asserts. Store screens are played by answer,
 * which confirms by clicking the content view or leaves with back. It then forwards the result
 * through Results, so it works for the handler and for OneStoreBillingApi alike. Rec keeps only
 * the last answer plus a call count, and some tests reuse one Rec across requests. Failures are
 * checked by code and message, where a prefix such as "Start Purchase:" names the step.
 */
package com.lanrato.riversdk.functions.onestore.billing.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.core.purchase.model.OrderInfo;
import com.lanrato.riversdk.core.purchase.model.PurchasePlatformInfo;
import com.lanrato.riversdk.core.purchase.model.PurchaseProductDetails;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.functions.onestore.billing.ErrorMessage;
import com.lanrato.riversdk.functions.onestore.billing.OneStoreBillingApi;
import com.valralio.iap.api.IapResult;
import com.valralio.iap.api.ProductDetail;
import com.valralio.iap.api.PurchaseClient;
import com.valralio.iap.api.PurchaseData;
import com.valralio.iap.api.StoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OneStorePurchaseHandlerTest {

    /** Keeps the last answer; code 0 marks a success. */
    static class Rec<T> implements PurchaseListener<T> {
        /**
         * Counts every callback, so a test can prove a listener was answered once or not at all.
         */
        int calls;
        /**
         * -1 until a callback arrives; a success sets 0, a cancel -2, and failures and errors
         * their own code.
         */
        int code = -1;
        String msg;
        T result;

        /**
         * result is kept from the last success; a later failure leaves it in place.
         */
        public void onSuccess(T r) { calls++; code = 0; result = r; }
        public void onFailure(int c, String m) { calls++; code = c; msg = m; }
        public void onCancel() { calls++; code = -2; }
        public void onError(int c, String m, Map<String, Object> info) { calls++; code = c; msg = m; }
    }

    /**
     * Matches the onActivityResult signature of both the handler and OneStoreBillingApi, so answer
     * takes either as a method reference.
     */
    public interface Results {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    private Activity activity;
    private OneStorePurchaseHandler handler;
    private final OrderInfo order = new OrderInfo();

    @Before
    public void setUp() {
        // Client state set through the static calls is cleared before the activity and a new
        // handler are made.
        PurchaseClient.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new OneStorePurchaseHandler();
        order.setProductId("gem");
        order.setOrderId("bill-1");
    }

    private Rec<Integer> init() {
        Rec<Integer> r = new Rec<>();
        handler.init(activity, new PurchasePlatformInfo.PlatformConfig("key"), r);
        // Init answers asynchronously; idling makes the listener's code readable right after.
        ShadowLooper.idleMainLooper();
        return r;
    }

    /** The user confirms or leaves the store screen the last request opened; its result goes to `to`. */
    public static void answer(Activity activity, Results to, boolean confirm) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The store screen is built from the request's own intent so it sees what the handler
        // asked for.
        StoreActivity screen = Robolectric.buildActivity(StoreActivity.class, started.intent).setup().get();
        if (confirm) {
            shadowOf(screen).getContentView().performClick();
        } else {
            screen.onBackPressed();
        }
        // The original request code goes back with the screen's result code and intent.
        to.onActivityResult(activity, started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private Rec<StorePurchaseData> buy(boolean confirm) {
        Rec<StorePurchaseData> r = new Rec<>();
        handler.launchPurchaseFlow(activity, order, r);
        answer(activity, handler::onActivityResult, confirm);
        return r;
    }

    @Test
    public void initReportsConnectAndBillingCheck() {
        // A client without faults connects and passes the billing check: code 0.
        assertEquals(0, init().code);
        PurchaseClient.setFault(PurchaseClient.FAULT_REMOTE);
        Rec<Integer> r = init();
        assertEquals(11002, r.code);
        assertEquals(ErrorMessage.SERVICE_DISCONNECTED, r.msg);
        PurchaseClient.setFault(PurchaseClient.FAULT_SECURITY);
        r = init();
        assertEquals(10000, r.code);
        assertEquals("Billing Supported:" + ErrorMessage.SERVICE_SECURITY_EXCEPTION, r.msg);
    }

    @Test
    public void needUpdateIsMendedByTheUpdateFlow() {
        PurchaseClient.setFault(PurchaseClient.FAULT_NEED_UPDATE);
        Rec<Integer> r = init();
        assertEquals(11003, r.code);
        assertEquals("Service Connect:" + ErrorMessage.SERVICE_NEED_UPDATED, r.msg);

        Rec<StorePurchaseData> p = new Rec<>();
        handler.launchPurchaseFlow(activity, order, p);
        ShadowLooper.idleMainLooper();
        // While the update is still needed, a purchase fails with the same cause under code 10003,
        // whereas init reported 11003.
        assertEquals(10003, p.code);
        assertEquals("Start Purchase:" + ErrorMessage.SERVICE_NEED_UPDATED, p.msg);

        // The update screen is started with startActivity, not for a result, so it is read with
        // getNextStartedActivity and nothing is forwarded.
        new OneStoreBillingApi().updateOrInstallOneStoreService(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        StoreActivity screen = Robolectric.buildActivity(StoreActivity.class, started).setup().get();
        shadowOf(screen).getContentView().performClick();
        // The fault is not cleared by the test, so init succeeding here shows that confirming the
        // update screen ended it.
        assertEquals(0, init().code);
    }

    @Test
    public void queryInventoryGivesTheProductOrQueryFailed() {
        init();
        PurchaseClient.addProduct(ProductDetail.builder().productId("gem").type("inapp").price("1100").title("Gem").build());
        // r is reused below; its result keeps the "Gem" details while its code changes.
        Rec<PurchaseProductDetails> r = new Rec<>();
        handler.queryInventory(activity, "gem", r);
        ShadowLooper.idleMainLooper();
        assertEquals("Gem", r.result.getTitle());
        assertEquals("1100", r.result.getPrice());

        handler.queryInventory(activity, "none", r);
        ShadowLooper.idleMainLooper();
        // An unknown product id fails with code 10001 and the client's parsing description, with
        // no step prefix.
        assertEquals(10001, r.code);
        assertEquals(IapResult.IAP_ERROR_DATA_PARSING.getDescription(), r.msg);

        PurchaseClient.setFault(PurchaseClient.FAULT_REMOTE);
        handler.queryInventory(activity, "gem", r);
        ShadowLooper.idleMainLooper();
        assertEquals(10001, r.code);
        // A remote fault keeps code 10001 but prefixes the query step.
        assertEquals("Query Purchases:" + ErrorMessage.SERVICE_REMOTE_EXCEPTION, r.msg);
    }

    @Test
    public void purchasePaysOnlyAMarkedProduct() {
        init();
        Rec<StorePurchaseData> r = buy(true);
        assertEquals(10003, r.code);
        // The confirmed screen still fails for an unpaid product; the message joins the client's
        // code and description with a colon.
        assertEquals(IapResult.RESULT_UNPAID.getCode() + ":" + IapResult.RESULT_UNPAID.getDescription(), r.msg);

        PurchaseClient.markPaid("gem");
        r = buy(false);
        // Leaving the screen is reported as failure 11006 with the user-cancel text, not through
        // onCancel, which would have set code to -2.
        assertEquals(11006, r.code);
        assertEquals(ErrorMessage.USER_CANCEL, r.msg);

        r = buy(true);
        assertEquals(0, r.code);
        assertEquals("gem", r.result.getProductId());
        // The order id set in setUp comes back as the developer payload.
        assertEquals("bill-1", r.result.getDeveloperPayload());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void consumeAnswersOnceForTheWholeList() {
        init();
        PurchaseClient.markPaid("gem");
        buy(true);
        Rec<List<StorePurchaseData>> q = new Rec<>();
        handler.queryPurchases(activity, "gem", q);
        ShadowLooper.idleMainLooper();
        assertEquals(1, q.result.size());

        StorePurchaseData unknown = handler.toRiverPurchaseData(PurchaseData.builder().purchaseId("gone").build());
        Rec<Map<String, Object>> c = new Rec<>();
        // One known purchase and one the client has never seen are consumed in a single request.
        handler.consumeAsync(activity, Arrays.asList(q.result.get(0), unknown), c);
        ShadowLooper.idleMainLooper();
        // One answer for the whole list, even with one failure.
        assertEquals(1, c.calls);
        // Successes and failures come back in the result map under these two keys.
        List<StorePurchaseData> done = (List<StorePurchaseData>) c.result.get("CONSUME_SUCCESS_LIST");
        assertEquals("bill-1", done.get(0).getDeveloperPayload());
        Map<StorePurchaseData, ?> failed = (Map<StorePurchaseData, ?>) c.result.get("CONSUME_FAIL_MAP");
        assertEquals("gone", failed.keySet().iterator().next().getPurchaseId());

        handler.queryPurchases(activity, "gem", q);
        ShadowLooper.idleMainLooper();
        // The consumed purchase no longer shows in the query.
        assertTrue(q.result.isEmpty());
    }

    @Test
    public void loginFlowSucceedsOrCancels() {
        OneStoreBillingApi api = new OneStoreBillingApi();
        api.init(activity, "key");
        Rec<Object> r = new Rec<>();
        api.loadLoginFlow(activity, r);
        answer(activity, api::onActivityResult, true);
        // Confirming the login screen succeeds; backing out below gives 11006.
        assertEquals(0, r.code);

        api.loadLoginFlow(activity, r);
        answer(activity, api::onActivityResult, false);
        assertEquals(11006, r.code);
        // Two calls on the same Rec: one per login flow.
        assertEquals(2, r.calls);
    }

    @Test
    public void disposeSilencesRequestsUntilInitAgain() {
        init();
        handler.dispose(activity);
        Rec<PurchaseProductDetails> q = new Rec<>();
        handler.queryInventory(activity, "gem", q);
        Rec<StorePurchaseData> p = new Rec<>();
        handler.launchPurchaseFlow(activity, order, p);
        // A store result after dispose must not reach any listener either.
        handler.onActivityResult(activity, 6001, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // No listener was called and no screen was opened; init afterwards works again.
        assertEquals(0, q.calls + p.calls);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(0, init().code);
    }
}
