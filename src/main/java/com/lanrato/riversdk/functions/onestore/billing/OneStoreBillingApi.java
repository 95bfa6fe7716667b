/*
 * Wraps the store's in-app billing client behind callback methods for the rest of the SDK. init
 * builds the client and connects, and the connection callbacks below then check billing support
 * and report the outcome, or a disconnect or required update, to the registered connect listener.
 * Each query, purchase, login and consume call first checks that a client exists, then wraps the
 * caller's listener in a One*Listener adapter together with the shared ExceptionHandler. Login and
 * purchase open screens through an activity, so their results only arrive once the host forwards
 * them to onActivityResult. After destory, init must run again before any other call works.
 */
package com.lanrato.riversdk.functions.onestore.billing;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.core.purchase.listener.PurchaseListener;
import com.lanrato.riversdk.functions.onestore.billing.lisenter.OneConsumeListener;
import com.lanrato.riversdk.functions.onestore.billing.lisenter.OneLoginListener;
import com.lanrato.riversdk.functions.onestore.billing.lisenter.OnePurchaseListener;
import com.lanrato.riversdk.functions.onestore.billing.lisenter.OneQueryProductsListener;
import com.lanrato.riversdk.functions.onestore.billing.lisenter.OneQueryPurchasesListener;
import com.lanrato.riversdk.functions.onestore.billing.lisenter.OneServiceConnectLisenter;
import com.valralio.iap.api.IapEnum;
import com.valralio.iap.api.ProductDetail;
import com.valralio.iap.api.PurchaseClient;
import com.valralio.iap.api.PurchaseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered as the client's connection listener by connect(this) in init, so the client reports
 * back through onConnected, onDisconnected and onErrorNeedUpdateException.
 */
public class OneStoreBillingApi implements PurchaseClient.ServiceConnectionListener {

    public static final String TAG = "OneStoreBillingApi";

    // 错误回调中标明出错环节的位置描述
    public static final String CONSUME_PURCHASES_POS = "Consume Purchases";
    public static final String QUERY_PURCHASES_POS = "Query Purchases";
    public static final String PURCHASE_POS = "Start Purchase";
    public static final String LOGIN_POS = "Login";
    public static final String BILLING_SUPPORT_POS = "Billing Supported";
    public static final String SERVICE_CONNECT_POS = "Service Connect";

    /**
     * Passed as the first argument to each client call in this class except the static update or
     * install launch.
     */
    private static final int IAP_API_VERSION = 5;
    /**
     * These two codes tell onActivityResult which flow a result belongs to, so they must differ
     * from each other and from request codes the host activity uses itself.
     */
    private static final int LOGIN_REQUEST_CODE = 5001;
    private static final int PURCHASE_REQUEST_CODE = 6001;

    /**
     * Null before init and after destory, and every operation checks it first.
     */
    private PurchaseClient purchaseClient;
    /**
     * Created and cleared together with the client. An error path that finds both null returns
     * without calling its listener at all.
     */
    private ExceptionHandler exceptionHandler;
    /**
     * Shared by the three connection callbacks and by the billing-support adapter, so only the
     * most recently registered listener hears connection results.
     */
    private PurchaseListener<Map<String, String>> serviceConnectLisener;
    /**
     * Kept only so onActivityResult can report a cancel. A later call overwrites it, so only the
     * latest flow's listener gets that report.
     */
    private PurchaseListener loginListener;
    private PurchaseListener<PurchaseData> purchaseListener;

    public void init(Activity activity, @NonNull String apiKey) {
        LogHelper.i(TAG, "init apiKey=" + apiKey);

        // An existing client is reused, so a second init keeps the first apiKey but still calls
        // connect again. The client is built on the application context rather than the passed
        // activity.
        if (purchaseClient == null) {
            // 1. Initiate PurchaseClient.
            purchaseClient = new PurchaseClient(activity.getApplicationContext(), apiKey);
        }

        if (exceptionHandler == null) {
            exceptionHandler = new ExceptionHandler();
        }

        // 2. Connect to ONE store service
        purchaseClient.connect(this);
    }

    public void registerServiceConnectListener(@NonNull PurchaseListener listener) {
        this.serviceConnectLisener = listener;
    }

    //---------------PurchaseClient.ServiceConnectionListener----------------
    @Override
    public void onConnected() {
        LogHelper.i(TAG, "Service connected!");
        // The connect listener is not told about a bare connection. It only hears the outcome of
        // the billing-support check below, or an error.
        if (purchaseClient == null) {
            LogHelper.w(TAG, "Service connected! but purchaseClient is null!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.SERVICE_DISCONNECTED, BILLING_SUPPORT_POS, serviceConnectLisener);
            }
            return;
        }

        // 3. Check if in-app billing is supported.
        purchaseClient.isBillingSupportedAsync(IAP_API_VERSION, new OneServiceConnectLisenter(exceptionHandler, serviceConnectLisener));
    }

    @Override
    public void onDisconnected() {
        // 4. ONE Store service is disconnected.
        if (exceptionHandler != null) {
            exceptionHandler.handleServiceDisconnected(serviceConnectLisener);
        }
    }

    @Override
    public void onErrorNeedUpdateException() {
        // 5. An update is required for the ONE store application.
        if (exceptionHandler != null) {
            exceptionHandler.handleNeedUpdate(StatusCode.SERVICE_NEED_UPDATED, SERVICE_CONNECT_POS, serviceConnectLisener);
        }
    }

    /**
     * Asks only for in-app product purchases, and the client's answer reaches listener through
     * OneQueryPurchasesListener.
     */
    public void queryPurchasesAsync(PurchaseListener<List<PurchaseData>> listener) {
        LogHelper.i(TAG, "queryPurchasesAsync");
        if (purchaseClient == null) {
            LogHelper.w(TAG, "queryPurchasesAsync purchaseClient is null!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.QUERY_FAILED, QUERY_PURCHASES_POS, listener);
            }
            return;
        }

        // 3. Get the purchase informaion
        purchaseClient.queryPurchasesAsync(IAP_API_VERSION, IapEnum.ProductType.IN_APP.getType(),
                new OneQueryPurchasesListener(exceptionHandler, listener));
    }

    public void queryProductsAsync(ArrayList<String> productIdList, PurchaseListener<List<ProductDetail>> listener) {
        LogHelper.i(TAG, "queryProductsAsync");
        // The id list is handed to the client as given, with no check for null or empty.
        if (purchaseClient == null) {
            LogHelper.w(TAG, "queryProductsAsync purchaseClient is null!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.QUERY_FAILED, QUERY_PURCHASES_POS, listener);
            }
            return;
        }

        // 3. Get the product information
        purchaseClient.queryProductsAsync(IAP_API_VERSION, productIdList,
                IapEnum.ProductType.IN_APP.getType(),
                new OneQueryProductsListener(exceptionHandler, listener));
    }

    public void loadLoginFlow(Activity activity, PurchaseListener listener) {
        LogHelper.i(TAG, "loadLoginFlow");
        if (purchaseClient == null) {
            LogHelper.w(TAG, "loadLoginFlow purchaseClient is not initialized!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.LOGIN_FAILED, LOGIN_POS, listener);
            }
            return;
        }

        if (!CommonUtils.isValidActivity(activity)) {
            LogHelper.w(TAG, "loadLoginFlow activity is not invalid!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.LOGIN_FAILED, LOGIN_POS, listener);
            }
            return;
        }

        // Stored only after both checks pass, so a rejected call does not replace the listener of
        // a login already in progress.
        this.loginListener = listener;

        // Launch the login flow.
        purchaseClient.launchLoginFlowAsync(IAP_API_VERSION, activity, LOGIN_REQUEST_CODE,
                new OneLoginListener(exceptionHandler, listener));
    }

    /**
     * Does the same as the productId overload below, using the id taken from productDetail.
     */
    public void launchPurchaseFlowAsync(Activity activity, @NonNull ProductDetail productDetail, @NonNull String sdkOrderId, PurchaseListener<PurchaseData> listener) {
        LogHelper.i(TAG, "launchPurchaseFlowAsync");
        // 6. Launch purchase flow
        if (purchaseClient == null) {
            LogHelper.w(TAG, "launchPurchaseFlowAsync purchaseClient is not initialized!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.PURCHASE_FAILED, PURCHASE_POS, listener);
            }
            return;
        }

        if (!CommonUtils.isValidActivity(activity)) {
            LogHelper.w(TAG, "launchPurchaseFlowAsync activity is not invalid!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.PURCHASE_FAILED, PURCHASE_POS, listener);
            }
            return;
        }

        this.purchaseListener = listener;
        // sdkOrderId travels with the purchase, and toRiverPurchaseData in the handler reads it
        // back as the developer payload.
        purchaseClient.launchPurchaseFlowAsync(IAP_API_VERSION, activity, PURCHASE_REQUEST_CODE,
                productDetail.getProductId(), "", IapEnum.ProductType.IN_APP.getType(), sdkOrderId, "",
                false,
                new OnePurchaseListener(exceptionHandler, listener));
    }

    public void launchPurchaseFlowAsync(Activity activity, @NonNull String productId, @NonNull String sdkOrderId, PurchaseListener<PurchaseData> listener) {
        LogHelper.i(TAG, "launchPurchaseFlowAsync");
        // 6. Launch purchase flow
        if (purchaseClient == null) {
            LogHelper.w(TAG, "launchPurchaseFlowAsync purchaseClient is not initialized!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.PURCHASE_FAILED, PURCHASE_POS, listener);
            }
            return;
        }

        if (!CommonUtils.isValidActivity(activity)) {
            LogHelper.w(TAG, "launchPurchaseFlowAsync activity is not invalid!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.PURCHASE_FAILED, PURCHASE_POS, listener);
            }
            return;
        }

        this.purchaseListener = listener;
        purchaseClient.launchPurchaseFlowAsync(IAP_API_VERSION, activity, PURCHASE_REQUEST_CODE,
                productId, "", IapEnum.ProductType.IN_APP.getType(), sdkOrderId, "",
                false,
                new OnePurchaseListener(exceptionHandler, listener));
    }

    public void consumeItem(@NonNull PurchaseData purchaseData, PurchaseListener<PurchaseData> listener) {
        // A null purchaseData is logged but not rejected here; it goes straight to consumeAsync.
        LogHelper.i(TAG, "consumeItem  purchaseData = " + (purchaseData == null ? "null" : purchaseData.toString()));

        // Consume the purchased item.
        if (purchaseClient == null) {
            LogHelper.w(TAG, "consumeItem purchaseClient fis not initialized!");
            if (exceptionHandler != null) {
                exceptionHandler.handleUnknownError(StatusCode.CONSUME_FAILED, CONSUME_PURCHASES_POS, listener);
            }
            return;
        }

        purchaseClient.consumeAsync(IAP_API_VERSION, purchaseData, new OneConsumeListener(exceptionHandler, listener));
    }

    // 启动onestore服务的更新或安装流程
    public void updateOrInstallOneStoreService(Activity activity) {
        // Static and not gated on the client, so it works before init or after destory.
        PurchaseClient.launchUpdateOrInstallFlow(activity);
    }

    public void destory() {
        // The exception handler is cleared only when a client existed. After this, results
        // reaching onActivityResult are dropped silently, because both branches need a non-null
        // client or handler.
        if (purchaseClient != null) {
            // 9. Terminate PurchaseClient
            purchaseClient.terminate();
            purchaseClient = null;
            exceptionHandler = null;
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes match no case and are ignored, so the host may forward every
        // activity result here.
        switch (requestCode) {
            case LOGIN_REQUEST_CODE: {
                // 7. Getting Login Result
                if (resultCode == Activity.RESULT_OK && purchaseClient != null) {
                    // 使用解析data中的结果，回调通知onSuccess或onError
                    purchaseClient.handleLoginData(data);
                } else {
                    // Any non-OK result, or a result arriving after destory, is reported as a
                    // cancel to the listener last stored by loadLoginFlow.
                    LogHelper.e(TAG, "onActivityResult user canceled");
                    if (exceptionHandler != null) {
                        exceptionHandler.handleCanceled(LOGIN_POS, this.loginListener);
                    }
                }
                break;
            }
            case PURCHASE_REQUEST_CODE: {
                // 7. Getting Purchase Result
                if (resultCode == Activity.RESULT_OK && purchaseClient != null) {
                    // 使用解析data中的结果，回调通知onSuccess或onError
                    purchaseClient.handlePurchaseData(data);
                } else {
                    // As with login, this also covers a result that arrives after destory, and
                    // goes to the listener stored by the most recent purchase launch.
                    LogHelper.w(TAG, "onActivityResult user canceled");
                    if (exceptionHandler != null) {
                        exceptionHandler.handleCanceled(PURCHASE_POS, this.purchaseListener);
                    }
                }
                break;
            }
        }
    }
}
