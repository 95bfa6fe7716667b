/*
 * Each Call gets this manager and reaches its dispatcher, delivery, interceptor lists and
 * running-call registry through the package-private methods. The interceptor getters copy the
 * lists under the manager's lock, so a list a call already holds does not change when
 * addCustomInterceptor runs later. Custom interceptors are always listed after the three built-in
 * ones.
 */
package com.tencent.midas.http.midasupload;

import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.http.core.Call;
import com.tencent.midas.http.core.Delivery;
import com.tencent.midas.http.core.Dispatcher;
import com.tencent.midas.http.core.ExecutableCall;
import com.tencent.midas.http.core.Interceptor;
import com.tencent.midas.http.core.Request;

import java.util.ArrayList;

/**
 * 文件上传的网络管理：创建上传请求的 Call，持有分发器、主线程回调投递、拦截器（内置的 GZIP、Base64、
 * 上传，之后是调用方添加的自定义拦截器）以及正在运行的异步请求。
 */
public class APMidasUploadNetworkManager {

    private final Dispatcher dispatcher = new Dispatcher();
    /**
     * The Handler is bound to the main looper, so anything Delivery posts through it runs on the
     * main thread.
     */
    private final Delivery delivery = new Delivery(new Handler(Looper.getMainLooper()));
    private final ArrayList<Interceptor> builtinInterceptors = new ArrayList<Interceptor>();
    private final ArrayList<Interceptor> customInterceptors = new ArrayList<Interceptor>();
    private final ArrayList<ExecutableCall> runningAsyncCalls = new ArrayList<ExecutableCall>();

    /**
     * Add order fixes the built-in order: GZIP, then Base64, then the upload that sends the
     * resulting file.
     */
    public APMidasUploadNetworkManager() {
        builtinInterceptors.add(new APMidasGzipUploadInterceptor());
        builtinInterceptors.add(new APMidasBase64UploadInterceptor());
        builtinInterceptors.add(new APMidasUploadInterceptor());
    }

    public Call newCall(Request request) {
        return new APMidasHttpUploadCall(request, this);
    }

    /**
     * Duplicates are kept, so the same interceptor added twice is listed twice.
     */
    public synchronized void addCustomInterceptor(Interceptor interceptor) {
        customInterceptors.add(interceptor);
    }

    Dispatcher dispatcher() {
        return dispatcher;
    }

    Delivery delivery() {
        return delivery;
    }

    synchronized ArrayList<Interceptor> getBuiltinInterceptors() {
        return new ArrayList<Interceptor>(builtinInterceptors);
    }

    synchronized ArrayList<Interceptor> getAllInterceptors() {
        ArrayList<Interceptor> all = new ArrayList<Interceptor>(builtinInterceptors);
        all.addAll(customInterceptors);
        return all;
    }

    synchronized void registerAsyncHttpCall(ExecutableCall call) {
        runningAsyncCalls.add(call);
    }

    /**
     * Removes one matching entry; a call registered twice needs two removals.
     */
    synchronized void unregisterAsyncHttpCall(ExecutableCall call) {
        runningAsyncCalls.remove(call);
    }
}
