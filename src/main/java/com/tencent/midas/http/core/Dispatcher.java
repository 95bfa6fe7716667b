package com.tencent.midas.http.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs enqueued calls on worker threads, off the calling thread.
 */
public class Dispatcher {

    /**
     * A cached pool sets no limit on how many calls run at once, and it reuses idle threads.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public void enqueue(ExecutableCall call) {
        executorService.execute(call);
    }
}
