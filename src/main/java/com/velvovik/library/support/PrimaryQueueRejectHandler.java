/*
 * Takes tasks the primary pool rejects and parks them in the owner's primaryQueue, from which
 * QueueDispatcher resubmits them.
 */
package com.velvovik.library.support;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class PrimaryQueueRejectHandler implements RejectedExecutionHandler {
    final ThreadPoolManager owner;

    PrimaryQueueRejectHandler(ThreadPoolManager owner) {
        this.owner = owner;
    }

    public void rejectedExecution(final Runnable runnable, ThreadPoolExecutor executor) {
        // Only PausableTask instances may reach here; any other Runnable fails the cast.
        owner.primaryQueue.offer((PausableTask)runnable);
    }
}
