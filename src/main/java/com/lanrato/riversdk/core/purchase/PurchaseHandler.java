package com.lanrato.riversdk.core.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.core.purchase.model.OrderInfo;
import com.lanrato.riversdk.core.purchase.model.PurchasePlatformInfo;
import com.lanrato.riversdk.core.purchase.model.PurchaseProductDetails;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The purchase flows of one publish platform's store. Each platform's handler extends this.
 */
public abstract class PurchaseHandler {

    /**
     * Starts the store client with the api key from config. The listener reports the setup result
     * as an Integer.
     */
    public abstract void init(Activity activity, PurchasePlatformInfo.PlatformConfig config, PurchaseListener<Integer> purchaseListener);

    /**
     * Purchases the store still holds unconsumed.
     */
    public abstract void queryPurchases(Activity activity, String productId, PurchaseListener<List<StorePurchaseData>> listener);

    /**
     * The store's details of one product.
     */
    public abstract void queryInventory(Activity activity, String productId, PurchaseListener<PurchaseProductDetails> listener);

    /**
     * orderInfo supplies the store product id and the SDK's order id (the bill number) for the
     * purchase.
     */
    public abstract void launchPurchaseFlow(Activity activity, OrderInfo orderInfo, PurchaseListener<StorePurchaseData> listener);

    /**
     * Consumes every purchase of the list; the listener hears once all of them have answered.
     */
    public abstract void consumeAsync(Activity activity, List<StorePurchaseData> purchaseList, PurchaseListener<Map<String, Object>> allConsumeFinishListener);

    /**
     * Details of several products at once, delivered as one JSON object.
     */
    public abstract void getSkuDetails(Activity activity, List<String> productIdList, PurchaseListener<JSONObject> listener);

    /**
     * Whether this store offers subscriptions. The subscription calls below are the subscription
     * counterparts of queryInventory and launchPurchaseFlow.
     */
    public abstract boolean isSubscriptionsSupported();

    public abstract void querySubscriptionInventory(Activity activity, String productId, PurchaseListener<PurchaseProductDetails> subscriptionInfoListener);

    public abstract void launchSubscriptionPurchaseFlow(Activity activity, OrderInfo orderInfo, PurchaseListener<StorePurchaseData> listener);

    /**
     * The host activity forwards its activity results here, so the store's screens can answer.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Takes a Context rather than an Activity, so it can be called without a live activity.
     */
    public abstract void dispose(Context context);
}
