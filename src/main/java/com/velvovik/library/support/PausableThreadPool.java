/*
 * Thread pool that can hold back tasks. While it is paused, each worker blocks just before
 * starting its next task, and resume releases them all. Tasks already running are not stopped.
 */
package com.velvovik.library.support;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PausableThreadPool extends ThreadPoolExecutor {
 
    private boolean paused;
    private ReentrantLock lock = new ReentrantLock();
    private Condition resumeCondition = lock.newCondition();


	
    public PausableThreadPool(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }
 
    /**
     * Pause execution of the entire pool
     */
    public void pause() {
        lock.lock();
        try {
            this.paused = true;
        } finally {
            lock.unlock();
        }
    }
 
    /**
     * Resume normal operation
     */
    public void resume() {
        lock.lock();
        try {
            this.paused = false;
            resumeCondition.signalAll();
        } finally {
            lock.unlock();
        }
    }
 
    /**
     * @param t The thread that wants to execute
     * @param r The runnable to execute
     */
    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        lock.lock();
        try {

            while (paused) resumeCondition.await();
        } catch (InterruptedException ie) {
            // An interrupt ends the wait and the task then runs. The interrupt status is set again
            // so the task or the pool can still see it.
            t.interrupt();
        } finally {
            lock.unlock();
        }
    }
    
    public boolean isPaused() {
    	return paused;
    }

}
