/*
 * Stand-in for the ONE store IAP client (PurchaseClient) and the store service behind it. Every
 * answer comes later, on the main thread. Login, purchase and update open the store's screen
 * (StoreActivity); its answer comes back through handleLoginData/handlePurchaseData. The store
 * answers unpaid: a purchase is paid only for a product a test marked with markPaid. Product
 * details come only from addProduct; the unconsumed purchases are the paid ones not yet consumed.
 */
package com.valralio.iap.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PurchaseClient {

    /** Store states a test can set with setFault. */
    public static final int FAULT_NONE = 0;
    /** The service can't be reached: connect reports a disconnect, other calls a remote exception. */
    public static final int FAULT_REMOTE = 1;
    /** The store distrusts the app: calls report a security exception. */
    public static final int FAULT_SECURITY = 2;
    /** The store app is outdated: calls report need-update until the update screen is confirmed. */
    public static final int FAULT_NEED_UPDATE = 3;

    static final String ACTION = "action", PRODUCT_ID = "productId", PAYLOAD = "developerPayload",
            PACKAGE = "packageName", CODE = "code", DATA = "purchaseData", SIGNATURE = "signature";
    static final String LOGIN = "login", PURCHASE = "purchase", UPDATE = "update";

    private static final Set<String> paid = new HashSet<>();
    private static final List<ProductDetail> products = new ArrayList<>();
    private static final List<PurchaseData> owned = new ArrayList<>();
    private static int fault = FAULT_NONE;

    private LoginFlowListener loginListener;
    private PurchaseFlowListener purchaseListener;
    private boolean terminated;

    public interface ServiceConnectionListener {
        void onConnected();

        void onDisconnected();

        void onErrorNeedUpdateException();
    }

    /** The error answers every request listener has. */
    public interface ErrorListener {
        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface BillingSupportedListener extends ErrorListener {
        void onSuccess();
    }

    public interface QueryPurchaseListener extends ErrorListener {
        void onSuccess(List<PurchaseData> purchaseDataList, String productType);
    }

    public interface QueryProductsListener extends ErrorListener {
        void onSuccess(List<ProductDetail> productDetails);
    }

    public interface LoginFlowListener extends ErrorListener {
        void onSuccess();
    }

    public interface PurchaseFlowListener extends ErrorListener {
        void onSuccess(PurchaseData purchaseData);
    }

    public interface ConsumeListener extends ErrorListener {
        void onSuccess(PurchaseData purchaseData);
    }

    /**
     * The context and key are ignored here; the ONE store client uses its key to verify purchase
     * signatures, which nothing in this stub does.
     */
    public PurchaseClient(Context context, String apiKey) {
    }

    /** Test hook: the user has paid for this product. */
    public static synchronized void markPaid(String productId) {
        paid.add(productId);
    }

    /** Test hook: the store sells this product. */
    public static synchronized void addProduct(ProductDetail detail) {
        products.add(detail);
    }

    /** Test hook: one of the FAULT_* states. */
    public static synchronized void setFault(int state) {
        fault = state;
    }

    /** Test hook: an empty store in a sound state. */
    public static synchronized void reset() {
        paid.clear();
        products.clear();
        owned.clear();
        fault = FAULT_NONE;
    }

    public void connect(final ServiceConnectionListener listener) {
        final int f = fault;
        post(() -> {
            if (f == FAULT_NEED_UPDATE) {
                listener.onErrorNeedUpdateException();
            } else if (f == FAULT_REMOTE) {
                listener.onDisconnected();
            } else {
                listener.onConnected();
            }
        });
    }

    /**
     * This only silences answers still pending, whereas the ONE store client also unbinds from the
     * store service here.
     */
    public void terminate() {
        terminated = true;
    }

    public void isBillingSupportedAsync(int apiVersion, final BillingSupportedListener listener) {
        if (!failed(listener)) {
            post(listener::onSuccess);
        }
    }

    public void queryPurchasesAsync(int apiVersion, final String productType, final QueryPurchaseListener listener) {
        if (failed(listener)) {
            return;
        }
        final List<PurchaseData> list;
        synchronized (PurchaseClient.class) {
            // The whole owned list is returned whatever the product type, where the ONE store
            // client returns only purchases of that type.
            list = new ArrayList<>(owned);
        }
        post(() -> listener.onSuccess(list, productType));
    }

    public void queryProductsAsync(int apiVersion, ArrayList<String> productIdList, String productType,
                                   final QueryProductsListener listener) {
        if (failed(listener)) {
            return;
        }
        final List<ProductDetail> list = new ArrayList<>();
        synchronized (PurchaseClient.class) {
            for (ProductDetail d : products) {
                if (productIdList.contains(d.getProductId())) {
                    list.add(d);
                }
            }
        }
        post(() -> listener.onSuccess(list));
    }

    public void launchLoginFlowAsync(int apiVersion, Activity activity, int requestCode, LoginFlowListener listener) {
        if (!failed(listener)) {
            loginListener = listener;
            activity.startActivityForResult(screen(activity, LOGIN), requestCode);
        }
    }

    public void launchPurchaseFlowAsync(int apiVersion, Activity activity, int requestCode, String productId,
                                        String productName, String productType, String developerPayload,
                                        String gameUserId, boolean promotionApplicable,
                                        PurchaseFlowListener listener) {
        if (!failed(listener)) {
            purchaseListener = listener;
            activity.startActivityForResult(screen(activity, PURCHASE).putExtra(PRODUCT_ID, productId)
                    .putExtra(PAYLOAD, developerPayload).putExtra(PACKAGE, activity.getPackageName()), requestCode);
        }
    }

    public void consumeAsync(int apiVersion, PurchaseData purchaseData, final ConsumeListener listener) {
        if (failed(listener)) {
            return;
        }
        PurchaseData held = null;
        synchronized (PurchaseClient.class) {
            for (PurchaseData p : owned) {
                if (p.getPurchaseId().equals(purchaseData.getPurchaseId())) {
                    held = p;
                }
            }
            owned.remove(held);
        }
        final PurchaseData consumed = held;
        post(() -> {
            if (consumed != null) {
                listener.onSuccess(consumed);
            } else {
                listener.onError(IapResult.RESULT_ITEM_NOT_OWNED);
            }
        });
    }

    public static void launchUpdateOrInstallFlow(Activity activity) {
        activity.startActivity(screen(activity, UPDATE));
    }

    /** Reads the login screen's answer and tells the login listener. */
    public void handleLoginData(Intent data) {
        final LoginFlowListener listener = loginListener;
        final IapResult result = IapResult.fromCode(data == null ? -1 : data.getIntExtra(CODE, -1));
        if (listener != null) {
            post(() -> {
                if (result.isSuccess()) {
                    listener.onSuccess();
                } else {
                    listener.onError(result);
                }
            });
        }
    }

    /** Reads the purchase screen's answer and tells the purchase listener. */
    public void handlePurchaseData(Intent data) {
        final PurchaseFlowListener listener = purchaseListener;
        if (listener == null) {
            return;
        }
        IapResult result = IapResult.fromCode(data == null ? -1 : data.getIntExtra(CODE, -1));
        PurchaseData purchase = null;
        if (result.isSuccess()) {
            try {
                purchase = parse(data.getStringExtra(DATA), data.getStringExtra(SIGNATURE));
            } catch (JSONException | NullPointerException e) {
                result = IapResult.IAP_ERROR_DATA_PARSING;
            }
        }
        final IapResult r = result;
        final PurchaseData p = purchase;
        post(() -> {
            if (r.isSuccess()) {
                listener.onSuccess(p);
            } else {
                listener.onError(r);
            }
        });
    }

    /** The store's side of its screen: what a confirmed screen answers. */
    static synchronized Intent answer(Intent request) {
        Intent result = new Intent();
        String action = request.getStringExtra(ACTION);
        if (UPDATE.equals(action) && fault == FAULT_NEED_UPDATE) {
            fault = FAULT_NONE;
        }
        if (!PURCHASE.equals(action)) {
            return result.putExtra(CODE, IapResult.RESULT_OK.getCode());
        }
        String productId = request.getStringExtra(PRODUCT_ID);
        if (!paid.contains(productId)) {
            return result.putExtra(CODE, IapResult.RESULT_UNPAID.getCode());
        }
        try {
            String json = new JSONObject()
                    .put("orderId", UUID.randomUUID().toString())
                    .put(PACKAGE, request.getStringExtra(PACKAGE))
                    .put(PRODUCT_ID, productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put(PAYLOAD, request.getStringExtra(PAYLOAD))
                    .put("purchaseId", UUID.randomUUID().toString())
                    .toString();
            // The signature is a Base64 SHA-256 digest of the JSON, not a signature made with the
            // store's private key as the ONE store service gives.
            String signature = Base64.encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8")), Base64.NO_WRAP);
            owned.add(parse(json, signature));
            return result.putExtra(CODE, IapResult.RESULT_OK.getCode()).putExtra(DATA, json)
                    .putExtra(SIGNATURE, signature);
        } catch (Exception e) {
            return result.putExtra(CODE, IapResult.IAP_ERROR_DATA_PARSING.getCode());
        }
    }

    private static PurchaseData parse(String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        return PurchaseData.builder().orderId(o.getString("orderId")).packageName(o.optString(PACKAGE))
                .productId(o.getString(PRODUCT_ID)).purchaseTime(o.getLong("purchaseTime"))
                .developerPayload(o.optString(PAYLOAD)).purchaseId(o.getString("purchaseId"))
                .signature(signature).purchaseData(json).build();
    }

    private static Intent screen(Activity activity, String action) {
        return new Intent(activity, StoreActivity.class).putExtra(ACTION, action);
    }

    /** Answers the store's state instead of the request, if the state is a fault. */
    private boolean failed(final ErrorListener listener) {
        final int f = fault;
        if (f == FAULT_NONE) {
            return false;
        }
        post(() -> {
            if (f == FAULT_REMOTE) {
                listener.onErrorRemoteException();
            } else if (f == FAULT_SECURITY) {
                listener.onErrorSecurityException();
            } else {
                listener.onErrorNeedUpdateException();
            }
        });
        return true;
    }

    /** Answers later on the main thread, unless the client is terminated by then. */
    private void post(final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!terminated) {
                answer.run();
            }
        });
    }
}
