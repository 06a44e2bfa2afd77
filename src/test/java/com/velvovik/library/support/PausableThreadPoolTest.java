/*
 * Tests pausing on PausableThreadPool, and the way ThreadPoolManager's secondary pool handles
 * overflow. A paused pool accepts tasks but runs none until resume. In the secondary pool, tasks
 * rejected while the queue is full are kept and still run after the pool resumes and drains.
 */
package com.velvovik.library.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class PausableThreadPoolTest {

    @Test
    public void pausedPoolHoldsTasksUntilResumed() throws Exception {
        PausableThreadPool pool = new PausableThreadPool(1, 1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.AbortPolicy());
        AtomicInteger ran = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        pool.pause();
        pool.execute(() -> { ran.incrementAndGet(); done.countDown(); });
        // Gives the single worker time to run the task if pausing did not hold it; a count of 0
        // after 200 ms shows it waited.
        Thread.sleep(200);
        assertEquals(0, ran.get());
        pool.resume();
        // The task runs only after resume; five seconds bounds the wait so a stuck pool fails the
        // test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, ran.get());
        pool.shutdown();
    }

    @Test
    public void tasksTheFullSecondaryPoolRejectedRunOnceItDrains() throws Exception {
        ThreadPoolManager manager = new ThreadPoolManager();
        CountDownLatch done = new CountDownLatch(105);
        manager.secondaryPool.pause();
        // One worker and 100 queue places: the last four are rejected and wait in secondaryQueue.
        for (int i = 0; i < 105; i++) {
            manager.secondaryPool.execute(new PausableTask() {
                public void run() { done.countDown(); }
            });
        }
        manager.secondaryPool.resume();
        // The latch reaching zero means all 105 tasks ran, including the four that were rejected,
        // so none was dropped.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        manager.scheduler.shutdownNow();
        manager.secondaryPool.shutdown();
        manager.primaryPool.shutdown();
    }
}
