/*
 * Runs an upload request through the network manager's interceptor list, either synchronously on
 * the caller's thread or as a task queued on the manager's dispatcher. Each interceptor receives
 * the response returned by the previous one, and any interceptor can end the chain early by
 * setting needBreakOtherInterceptors. The queued task registers itself with the manager while it
 * runs, marks the response if the request was stopped, and hands the result and the caller's
 * callback to a delivery. The call and its task share the request and the canceled flag.
 */
package com.tencent.midas.http.midasupload;

import com.tencent.midas.http.core.Call;
import com.tencent.midas.http.core.Callback;
import com.tencent.midas.http.core.Dispatcher;
import com.tencent.midas.http.core.ExecutableCall;
import com.tencent.midas.http.core.Interceptor;
import com.tencent.midas.http.core.Request;
import com.tencent.midas.http.core.Response;

import java.util.ArrayList;

/**
 * 请求逻辑的真正执行类，异步执行时使用 ExecutableCall，支持文件的上传
 */
class APMidasHttpUploadCall implements Call
{

    /**
     * Set only by the two enqueue methods, and only once a dispatcher has taken the task; execute
     * does not set it.
     */
    private boolean executed = false;
    private boolean canceled = false;
    private final Request request;
    private APMidasUploadNetworkManager networkManager;


    APMidasHttpUploadCall(Request request, APMidasUploadNetworkManager networkManager)
    {
        this.request = request;
        this.networkManager = networkManager;
    }

    /**
     * Stops the request and records cancellation; it does not remove a task already queued on the
     * dispatcher.
     */
    public void cancel()
    {
        if (request != null)
        {
            request.stopRequest();
        }
        canceled = true;
    }

    public void enqueue(Callback callback)
    {

        if (networkManager != null)
        {
            Dispatcher dispatcher = networkManager.dispatcher();
            if (dispatcher != null)
            {
                // false means the task runs every interceptor, built-in and custom.
                AsyncHttpUploadCall task = new AsyncHttpUploadCall(callback, false);
                dispatcher.enqueue(task);
                executed = true;
            }
        }
    }

    public void enqueueWithNoCustomInterceptor(Callback callback)
    {
        if (networkManager != null)
        {
            Dispatcher dispatcher = networkManager.dispatcher();
            if (dispatcher != null)
            {
                AsyncHttpUploadCall task = new AsyncHttpUploadCall(callback, true);
                dispatcher.enqueue(task);
                executed = true;
            }
        }
    }

    public boolean isExecuted()
    {
        return executed;
    }

    public boolean isCanceled()
    {
        return canceled;
    }

    /**
     * Runs the whole chain synchronously on the calling thread and returns its final response.
     */
    public Response execute()
    {
        return getResponseWithInterceptorChain(false);
    }

    public Response executeWithNoCustomInterceptor()
    {
        return getResponseWithInterceptorChain(true);
    }

    /**
     * the main invoker of all interceptors
     */
    private Response getResponseWithInterceptorChain(boolean noCustomInterceptor)
    {
        // Seed response carrying the request; it is returned unchanged when there is no manager.
        Response curResponse = new Response();
        curResponse.setRequest(request);
        if (networkManager == null)
        {
            return curResponse;
        }

        ArrayList<Interceptor> interceptors;
        if (noCustomInterceptor)
        {
            // Built-in list only, so custom interceptors added to the manager are skipped.
            interceptors = networkManager.getBuiltinInterceptors();
        }
        else
        {
            interceptors = networkManager.getAllInterceptors();
        }
        if (interceptors != null)
        {
            for (Interceptor interceptor : interceptors)
            {
                // An interceptor may replace the response; the next one receives whatever this one
                // returned, including null.
                curResponse = interceptor.intercept(request, curResponse);
                if (curResponse != null && curResponse.needBreakOtherInterceptors)
                {
                    // The flag is cleared so the returned response does not carry it; e.g. a
                    // failed GZIP step ends the chain right after that step.
                    curResponse.resetNeedBreakOtherInterceptors();
                    break;
                }
            }
        }
        return curResponse;
    }



    /**
     * Runnable form handed to the Dispatcher; it reads the enclosing call's request and
     * networkManager and writes its canceled field.
     */
    class AsyncHttpUploadCall implements ExecutableCall
    {
        private final Callback mCallback;
        /**
         * true restricts the chain to the manager's built-in interceptors.
         */
        private final boolean withNoCustomInterceptors;

        AsyncHttpUploadCall(Callback callback, boolean withNoCustomInterceptors)
        {
            this.mCallback = callback;
            this.withNoCustomInterceptors = withNoCustomInterceptors;
        }

        /**
         * Same effect as the outer cancel, since both write the shared canceled field.
         */
        public void cancel()
        {
            if (request != null)
                request.stopRequest();
            canceled = true;
        }

        public String getRequestName()
        {
            String requestName = "";
            if (request != null)
            {
                requestName = request.getClass().getSimpleName();
            }
            return requestName;
        }


        public void run()
        {
            String oldThreadName = Thread.currentThread().getName();
            try
            {
                // Renames the worker thread for logs, e.g. "APMidasUploadRequest-42" for thread id
                // 42; finally restores the old name so it does not stay on the thread after this
                // task.
                Thread.currentThread().setName(getRequestName() + "-" + Thread.currentThread().getId());
                if (networkManager != null)
                {
                    // Registered for the duration of run and unregistered in finally, even if the
                    // chain throws.
                    networkManager.registerAsyncHttpCall(AsyncHttpUploadCall.this);
                }
                Response response = getResponseWithInterceptorChain(withNoCustomInterceptors);

                if (request != null)
                {
                    // A stop during the chain is reported through the response rather than by
                    // skipping delivery.
                    if (request.isStopped())
                    {
                        response.isStopped = true;
                    }
                    // A delivery set on the request takes priority over the manager's; with
                    // neither, the callback is never called.
                    if (request.delivery != null)
                    {
                        request.delivery.deliverResult(response, mCallback);
                    }
                    else if (networkManager != null)
                    {
                        if (networkManager.delivery() != null)
                        {
                            networkManager.delivery().deliverResult(response, mCallback);
                        }
                    }
                }
            }
            finally
            {
                Thread.currentThread().setName(oldThreadName);
                if (networkManager != null)
                    networkManager.unregisterAsyncHttpCall(AsyncHttpUploadCall.this);
            }
        }
    }
}
