package com.velvovik.library.support;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class SecondaryQueueRejectHandler implements RejectedExecutionHandler {
    final ThreadPoolManager owner;

    SecondaryQueueRejectHandler(ThreadPoolManager owner) {
        this.owner = owner;
    }

    public void rejectedExecution(final Runnable runnable, ThreadPoolExecutor executor) {
        // Rejected tasks wait here, but nothing shown ever polls this queue, so they are not run
        // again.
        owner.secondaryQueue.offer((PausableTask)runnable);
    }
}
