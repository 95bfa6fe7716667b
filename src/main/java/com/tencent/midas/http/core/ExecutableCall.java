package com.tencent.midas.http.core;

/**
 * A call's task as the dispatcher runs it.
 */
public interface ExecutableCall extends Runnable {

    /**
     * A Runnable, so the Dispatcher hands it straight to its executor.
     */
    void cancel();

    String getRequestName();
}
