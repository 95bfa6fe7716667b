/*
 * Singleton that sends form-encoded POST requests and answers on the main thread. doPostRequest
 * encodes the fields and resolves the error text on the caller's thread, and may show a loading
 * dialog. It then runs post on a pooled thread and hands the parsed JSON, or null, back through a
 * main-looper Handler. On that thread the dialog is dismissed before the callback is called, so
 * the callback always runs after the dialog is gone.
 */
package com.lanrato.riversdk.core.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.model.RequestEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * HTTP 请求工具
 */
public class DoRequestUtil {

    private static final String TAG = "DoRequestUtil";
    /**
     * Used for both connecting and reading, so one request can wait up to about 30 seconds before
     * failing.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    private static volatile DoRequestUtil instance = null;

    /**
     * A cached pool gives each concurrent request its own thread and reuses threads that have gone
     * idle.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so dialogs and callbacks are touched only on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DoRequestUtil() {
    }

    public static DoRequestUtil getInstance() {
        if (instance == null) {
            synchronized (DoRequestUtil.class) {
                if (instance == null) {
                    instance = new DoRequestUtil();
                }
            }
        }
        return instance;
    }

    /**
     * POSTs the entity's fields, form-encoded, to the url off the main thread. A JSON object in the
     * reply goes to callbackSuccess, anything else (no answer, another status, no JSON) to
     * callbackError with the network error notice, both on the main thread. With isShowLoading a
     * loading dialog stays on the activity while the request runs.
     */
    public void doPostRequest(Context context, final String url, RequestEntity entity, boolean isShowLoading,
                              final NetCallback<JSONObject> callback) {
        // A null params Bundle throws a NullPointerException here, before any dialog is shown or
        // request is started.
        final String body = encode(entity.getParams());
        // Resolved up front so the background thread never needs the context.
        final String errorMsg = context.getString(ResourceUtils.getStringId(context, "g1_network_error_notice"));
        ProgressDialog loading = null;
        // A non-Activity context or an invalid activity gets no dialog. The dialog is
        // indeterminate and not cancelable, so the user cannot close it while the request runs.
        if (isShowLoading && context instanceof Activity && CommonUtils.isValidActivity((Activity) context)) {
            loading = ProgressDialog.show(context, null,
                    context.getString(ResourceUtils.getStringId(context, "g1_loading_text")), true, false);
        }
        // An effectively final copy, so the inner Runnable can capture it.
        final ProgressDialog loadingDialog = loading;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = post(url, body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isShowing skips a dialog that is already closed.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // null stands for every failure in post, so all failures get the same
                        // errorMsg.
                        if (result != null) {
                            callback.callbackSuccess(result);
                        } else {
                            callback.callbackError(errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * For example {a: "1 2", b: "x&y"} becomes "a=1+2&b=x%26y"; the pairs follow the Bundle's
     * keySet order.
     */
    private static String encode(Bundle params) {
        StringBuilder body = new StringBuilder();
        try {
            for (String key : params.keySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // String.valueOf, as the signs concatenate: a null value is sent as "null"
                body.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always available on Java, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    /**
     * Returns the parsed body only for HTTP 200. Any other status, any I/O error, or a body that
     * is not a JSON object is logged and gives null.
     */
    private static JSONObject post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Other 2xx codes, such as 201 or 204, also count as failure.
            if (status != HttpURLConnection.HTTP_OK) {
                LogHelper.e(TAG, "POST " + url + " answered " + status);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // A JSON array or plain text throws a JSONException, which the catch turns into null.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            LogHelper.e(TAG, "POST " + url + " failed: " + e);
            return null;
        } finally {
            // Runs on success and on failure, so each call releases its connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
