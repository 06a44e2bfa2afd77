/*
 * Does for the secondary pool what the primary reject handler does for the primary pool, parking
 * rejected tasks in secondaryQueue.
 */
package com.velvovik.library.support;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class SecondaryQueueRejectHandler implements RejectedExecutionHandler {
    final ThreadPoolManager owner;

    SecondaryQueueRejectHandler(ThreadPoolManager owner) {
        this.owner = owner;
    }

    /**
     * The cast requires every task given to the secondary pool to be a PausableTask; otherwise a
     * ClassCastException is thrown here.
     */
    public void rejectedExecution(final Runnable runnable, ThreadPoolExecutor executor) {
        // Rejected tasks wait here until the dispatcher resubmits them.
        owner.secondaryQueue.offer((PausableTask)runnable);
    }
}
