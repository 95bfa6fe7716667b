/*
 * Adapts the store billing API to the SDK's generic PurchaseHandler. Each supported method
 * forwards to one OneStoreBillingApi instance and wraps the caller's listener in an anonymous
 * listener. That listener converts store PurchaseData and ProductDetail into the SDK's
 * StorePurchaseData and PurchaseProductDetails and passes failure, cancel and error through
 * unchanged. consumeAsync sends one consume request per purchase and gathers every outcome into a
 * single final callback. Subscription and sku-detail calls only log and never call their listener.
 * The public to* methods convert in both directions between the store and SDK models.
 */
package com.lanrato.riversdk.functions.onestore.billing.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.purchase.PurchaseHandler;
import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.core.purchase.model.OrderInfo;
import com.lanrato.riversdk.core.purchase.model.PurchasePlatformInfo;
import com.lanrato.riversdk.core.purchase.model.PurchaseProductDetails;
import com.lanrato.riversdk.core.purchase.model.PurchaseResult;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.functions.onestore.billing.OneStoreBillingApi;
import com.lanrato.riversdk.functions.onestore.billing.StatusCode;
import com.valralio.iap.api.IapResult;
import com.valralio.iap.api.ProductDetail;
import com.valralio.iap.api.PurchaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OneStorePurchaseHandler extends PurchaseHandler {

    public final static String TAG = "OneStorePurchaseHandler";

    /**
     * Created once in the constructor. dispose terminates its client but keeps this object, so a
     * later init can build and connect a new client.
     */
    private OneStoreBillingApi billingApi;

    public OneStorePurchaseHandler() {
        billingApi = new OneStoreBillingApi();
    }

    @Override
    public void init(Activity activity, PurchasePlatformInfo.PlatformConfig config, PurchaseListener<Integer> purchaseListener) {
        LogHelper.i(TAG, "PlatformConfig : " + (config == null ? "null" : config.toString()));
        // Without a config nothing is initialized and purchaseListener is never called.
        if (billingApi == null || config == null) {
            return;
        }

        String apiKey = config.getApiKey();

        billingApi.init(activity, apiKey);
        // Registered after init has started connecting. Connection and billing-support results go
        // to this listener.
        billingApi.registerServiceConnectListener(purchaseListener);
    }

    @Override
    public void queryPurchases(Activity activity, String productId, final PurchaseListener<List<StorePurchaseData>> listener) {
        if (billingApi == null) {
            return;
        }
        // productId and activity are not used: the query returns all in-app purchases, each
        // converted with toRiverPurchaseData.
        billingApi.queryPurchasesAsync(new PurchaseListener<List<PurchaseData>> () {

            @Override
            public void onSuccess(List<PurchaseData> result) {
                listener.onSuccess(toRiverPurchaseDataList(result));
            }

            @Override
            public void onFailure(int responseCode, String debugMessage) {
                listener.onFailure(responseCode, debugMessage);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(int errorCode, String message, Map<String, Object> additionalInfo) {
                listener.onError(errorCode, message, additionalInfo);
            }
        });
    }

    @Override
    public void queryInventory(Activity activity, String productId, final PurchaseListener<PurchaseProductDetails> listener) {
        if (billingApi == null){
            return;
        }

        // Only the one requested id is queried, and only the first detail returned is passed on.
        ArrayList<String> productIdList = new ArrayList<>();
        productIdList.add(productId);

        billingApi.queryProductsAsync(productIdList, new PurchaseListener<List<ProductDetail>> () {

            @Override
            public void onSuccess(List<ProductDetail> result) {
                if (result != null && result.size() > 0) {
                    listener.onSuccess(toRiverProductDetails(result.get(0)));
                } else {
                    // A null or empty result becomes a QUERY_FAILED failure carrying the
                    // data-parsing description.
                    listener.onFailure(StatusCode.QUERY_FAILED, IapResult.IAP_ERROR_DATA_PARSING.getDescription());
                }
            }

            @Override
            public void onFailure(int responseCode, String debugMessage) {
                listener.onFailure(responseCode,debugMessage);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(int errorCode, String message, Map<String, Object> additionalInfo) {
                listener.onError(errorCode, message, additionalInfo);
            }
        });
    }

    @Override
    public void launchPurchaseFlow(Activity activity, OrderInfo orderInfo, PurchaseListener<StorePurchaseData> listener) {
        if (billingApi == null){
            return;
        }

        // Copied into a final local so the anonymous listener below can capture it.
        final PurchaseListener<StorePurchaseData> harlemListener = listener;
        // The SDK order id becomes the purchase's sdk order id, which later comes back as the
        // developer payload of the converted result.
        billingApi.launchPurchaseFlowAsync(activity, orderInfo.getProductId(), orderInfo.getOrderId(), new PurchaseListener<PurchaseData>(){

            @Override
            public void onSuccess(PurchaseData result) {
                harlemListener.onSuccess(toRiverPurchaseData(result));
            }

            @Override
            public void onFailure(int responseCode, String debugMessage) {
                harlemListener.onFailure(responseCode, debugMessage);

            }

            @Override
            public void onCancel() {
                harlemListener.onCancel();

            }

            @Override
            public void onError(int errorCode, String message, Map<String, Object> additionalInfo) {
                harlemListener.onError(errorCode, message, additionalInfo);
            }
        });
    }

    @Override
    public void consumeAsync(Activity activity, List<StorePurchaseData> purchaseList, final PurchaseListener<Map<String, Object>> allConsumeFinishListener) {
        if (billingApi == null){
            return;
        }

        // If the list is null or empty, no consume request is sent, so allConsumeFinishListener is
        // never called.
        List<PurchaseData> purchaseDataList = toPlatPurchaseList(purchaseList);

        // 尚未收到消耗结果的购买，清空时回调最终结果
        final List<PurchaseData> unConsumeList = new ArrayList<>();
        unConsumeList.addAll(purchaseDataList);

        // Consume the purchased item.
        final HashMap<StorePurchaseData, PurchaseResult> failMap = new HashMap<>();
        final ArrayList<StorePurchaseData> succList = new ArrayList<>();
        final Map<String, Object> callbackResult = new HashMap<>();

        // For example, with three purchases, each of three callbacks removes its own entry, and
        // only the third one, whichever finishes last, sees size 0 and reports both collections
        // once.
        for (int i = 0; i < purchaseDataList.size(); i++) {
            final PurchaseData purchaseData = purchaseDataList.get(i);
            billingApi.consumeItem(purchaseData, new PurchaseListener<PurchaseData>(){

                private void callback() {
                    // remove uses PurchaseData equality and drops one matching entry, so each
                    // callback shrinks the outstanding list by at most one.
                    unConsumeList.remove(purchaseData);
                    if (unConsumeList.size() == 0) {
                        callbackResult.put("CONSUME_FAIL_MAP", failMap);
                        callbackResult.put("CONSUME_SUCCESS_LIST", succList);
                        allConsumeFinishListener.onSuccess(callbackResult);
                    }
                }

                @Override
                public void onError(int errorCode, String message, Map<String, Object> additionalInfo) {
                    // Errors take the failure path, so they land in failMap and count toward
                    // completion like any failure.
                    onFailure(errorCode, message);
                }

                @Override
                public void onSuccess(PurchaseData result) {
                    // The success entry is built from the result the client returns, not from the
                    // purchase that was sent.
                    succList.add(toRiverPurchaseData(result));
                    callback();
                }

                @Override
                public void onFailure(int responseCode, String debugMessage) {
                    PurchaseResult purchaseResult = new PurchaseResult(responseCode, debugMessage);
                    // Marked successful only when the code equals RESULT_OK's code; any other code
                    // gives false.
                    purchaseResult.setSuccess(responseCode == IapResult.RESULT_OK.getCode());
                    // The key is converted from the purchase that was sent, because a failure
                    // carries no returned purchase.
                    failMap.put(toRiverPurchaseData(purchaseData), purchaseResult);
                    callback();
                }

                @Override
                public void onCancel() {
                    // A cancel goes straight to the finish listener without removing its purchase
                    // from unConsumeList. Later results can still complete the list and call
                    // onSuccess as well.
                    allConsumeFinishListener.onCancel();

                }
            });
        }

    }

    // OneStore not support this function !!
    @Override
    public void getSkuDetails(Activity activity, List<String> productIdList, final PurchaseListener<JSONObject> listener) {
        LogHelper.e(TAG, "OneStore not support the function[getSkuDetails]!!");
    }

    // OneStore not support this function !!
    @Override
    public boolean isSubscriptionsSupported() {
        // Always false, and the three subscription or sku methods here only log an error and never
        // call their listeners.
        return false;
    }

    @Override
    public void querySubscriptionInventory(Activity activity, String productId, final PurchaseListener<PurchaseProductDetails> subscriptionInfoListener) {
        LogHelper.e(TAG, "OneStore not support the function[querySubscriptionInventory]!!");
    }

    @Override
    public void launchSubscriptionPurchaseFlow(Activity activity, OrderInfo orderInfo, PurchaseListener<StorePurchaseData> listener) {
        LogHelper.e(TAG, "OneStore not support the function[launchSubscriptionPurchaseFlow]!!");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (billingApi != null) {
            // Must receive the host's activity results, because login and purchase outcomes only
            // reach their listeners through this call.
            billingApi.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void dispose(Context context) {
        if (billingApi != null) {
            // Terminates and drops the client. Any later call fails until init runs again.
            billingApi.destory();
        }
    }

    public Map<StorePurchaseData, PurchaseResult> toRiverPurchaseMap(Map<PurchaseData, IapResult> originalFailMap) {
        Map<StorePurchaseData, PurchaseResult> failMap = new HashMap<>();
        // Each entry gets a freshly converted key and result, so the returned map shares no
        // objects with the original.
        for (Map.Entry<PurchaseData, IapResult> entry : originalFailMap.entrySet()) {
            PurchaseData purchase = entry.getKey();
            IapResult iapResult = entry.getValue();

            failMap.put(toRiverPurchaseData(purchase), toPurchaseResult(iapResult));
        }

        return failMap;
    }

    public PurchaseResult toPurchaseResult(IapResult iapResult) {
        PurchaseResult pResult = new PurchaseResult();
        // A null result gives a PurchaseResult in its default state.
        if (iapResult != null) {
            pResult.setCode(iapResult.getCode());
            pResult.setMsg(iapResult.getDescription());
            pResult.setSuccess(iapResult.isSuccess());
        }

        return pResult;
    }

    public List<PurchaseData> toPlatPurchaseList(List<StorePurchaseData> storePurchaseDataList) {
        List<PurchaseData> resultList = new ArrayList<>();
        // A null or empty input gives an empty list. The three list converters below follow the
        // same rule.
        if (storePurchaseDataList != null && storePurchaseDataList.size() > 0) {
            for (StorePurchaseData storePurchaseData : storePurchaseDataList) {
                resultList.add(toPlatPurchase(storePurchaseData));
            }
        }

        return resultList;
    }

    public List<StorePurchaseData> toRiverPurchaseDataList(List<PurchaseData> purchaseList) {
        List<StorePurchaseData> resultList = new ArrayList<>();
        if (purchaseList != null && purchaseList.size() > 0) {
            for (PurchaseData purchase : purchaseList) {
                resultList.add(toRiverPurchaseData(purchase));
            }
        }

        return resultList;
    }

    public List<ProductDetail> toPlatProductDetailsList(List<PurchaseProductDetails> productDetailsList) {
        List<ProductDetail> resultList = new ArrayList<>();
        if (productDetailsList != null && productDetailsList.size() > 0) {
            for (PurchaseProductDetails productDetails : productDetailsList) {
                resultList.add(toPlatProductDetails(productDetails));
            }
        }

        return resultList;
    }

    public List<PurchaseProductDetails> toRiverProductDetailsList(List<ProductDetail> skuDetailsList) {
        List<PurchaseProductDetails> resultList = new ArrayList<>();
        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            for (ProductDetail skuDetails : skuDetailsList) {
                resultList.add(toRiverProductDetails(skuDetails));
            }
        }

        return resultList;
    }

    public PurchaseProductDetails toRiverProductDetails(ProductDetail skuDetails) {
        // A null input gives an object whose only setting is the platform.
        PurchaseProductDetails inventoryInfo = new PurchaseProductDetails(PurchasePlatformInfo.Platform.ONESTORE);

        if (skuDetails != null) {
            inventoryInfo.setProductId(skuDetails.getProductId());
            inventoryInfo.setType(skuDetails.getType());
            inventoryInfo.setPrice(skuDetails.getPrice());
            inventoryInfo.setTitle(skuDetails.getTitle());
            // The currency code is fixed to KRW whatever the product is.
            inventoryInfo.setCurrencyCode("KRW");
            inventoryInfo.setPriceMicros(skuDetails.getPrice());
        }

        return inventoryInfo;
    }

    public ProductDetail toPlatProductDetails(PurchaseProductDetails productDetails) {
        // A null input gives a detail built with no fields set.
        return productDetails!= null ?
                ProductDetail.builder()
                        .productId(productDetails.getProductId())
                        .type(productDetails.getType())
                        .price(productDetails.getPrice())
                        .title(productDetails.getTitle())
                        .build() : ProductDetail.builder().build();
    }

    public StorePurchaseData toRiverPurchaseData(PurchaseData purchase) {
        StorePurchaseData storePurchaseData = new StorePurchaseData(PurchasePlatformInfo.Platform.ONESTORE);

        if (purchase != null) {
            storePurchaseData.setOrderId(purchase.getOrderId());
            storePurchaseData.setPackageName(purchase.getPackageName());
            storePurchaseData.setProductId(purchase.getProductId());
            // The long purchase time is stored as its decimal string. toPlatPurchase parses it
            // back.
            storePurchaseData.setPurchaseTime(String.valueOf(purchase.getPurchaseTime()));
            storePurchaseData.setDeveloperPayload(purchase.getDeveloperPayload());// 下单时传入的sdk订单号保存在这里
            storePurchaseData.setPurchaseId(purchase.getPurchaseId());
            storePurchaseData.setPurchaseState(purchase.getPurchaseState());
            storePurchaseData.setSignature(purchase.getSignature());
            storePurchaseData.setRecurringState(purchase.getRecurringState());
            // Keeps the raw purchase JSON so toPlatPurchase can restore it unchanged.
            storePurchaseData.setOriginPurchaseData(purchase.getPurchaseData()); // 原始的Purchase json字符串
        }

        return storePurchaseData;
    }

    public PurchaseData toPlatPurchase(StorePurchaseData storePurchaseData) {
        // Long.parseLong needs the purchase time to be a decimal string such as
        // toRiverPurchaseData stores. A null or non-numeric value throws NumberFormatException,
        // and that exception reaches the caller, for example consumeAsync.
        return storePurchaseData == null ? PurchaseData.builder().build() :
                PurchaseData.builder()
                        .orderId(storePurchaseData.getOrderId())
                        .packageName(storePurchaseData.getPackageName())
                        .productId(storePurchaseData.getProductId())
                        .purchaseTime(Long.parseLong(storePurchaseData.getPurchaseTime()))
                        .developerPayload(storePurchaseData.getDeveloperPayload())
                        .purchaseId(storePurchaseData.getPurchaseId())
                        .purchaseState(storePurchaseData.getPurchaseState())
                        .signature(storePurchaseData.getSignature())
                        .recurringState(storePurchaseData.getRecurringState())
                        .purchaseData(storePurchaseData.getOriginPurchaseData())
                        .build();
    }
}
