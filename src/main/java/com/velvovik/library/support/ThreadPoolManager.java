/*
 * Runs pausable tasks on a primary or a secondary thread pool chosen by a platform flag, and
 * tracks each task by id so it can be paused, resumed or removed. When a pool rejects a task, that
 * pool's reject handler parks it in an overflow queue, and a one-thread scheduler runs
 * QueueDispatcher every 100 ms to feed it back. Pausing or resuming a side acts on the pool first,
 * then on each mapped task.
 */
package com.velvovik.library.support;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.Logger;
import com.velvovik.library.AppConfig;
import com.velvovik.library.CustomApplication;

public class ThreadPoolManager{

    /**
     * These id maps are static, so every ThreadPoolManager instance shares them, while pools and
     * queues belong to each instance; a reused id replaces the earlier entry.
     */
    private static final HashMap<Long, PausableTask> primaryTasks = new HashMap<>();
    private static final HashMap<Long, PausableTask> secondaryTasks = new HashMap<>();

    /**
     * Only the primary queue is checked; the dispatcher drains secondaryQueue on its own.
     */
    final boolean hasQueuedTasks() {
        return !primaryQueue.isEmpty();
    }

    Queue<PausableTask> primaryQueue = new ConcurrentLinkedQueue<>();
    Queue<PausableTask> secondaryQueue = new ConcurrentLinkedQueue<>();

    final RejectedExecutionHandler primaryRejectHandler = new PrimaryQueueRejectHandler(this);
    final RejectedExecutionHandler secondaryRejectHandler = new SecondaryQueueRejectHandler(this);

    final Runnable dispatcher = new QueueDispatcher(this);
    final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Every 100 ms the dispatcher resubmits one task that each pool rejected, starting
     * immediately at construction.
     */
    final ScheduledFuture<?> dispatchFuture = scheduler.scheduleAtFixedRate(dispatcher, 0, 100, TimeUnit.MILLISECONDS);
    /**
     * Primary pool settings: core 1, max 2, keep-alive 100 s and queue capacity 100; overflow goes
     * through primaryRejectHandler into primaryQueue.
     */
    final PausableThreadPool primaryPool = new PausableThreadPool(1, 2, 100, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(100), primaryRejectHandler);
    /**
     * The secondary pool has core and max both set to 1, with the same keep-alive and 100-slot
     * queue.
     */
    final PausableThreadPool secondaryPool = new PausableThreadPool(1, 1, 100, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(100), secondaryRejectHandler);

    public void stopAll() {
        primaryPool.pause();
        int size = primaryTasks.size();
        if (size > 0) {
            for (PausableTask task : primaryTasks.values()) {
                task.pause();
            }
        }
        stopSecondaryPool();
    }

    public void removeTask(long id, int platform) {
        Logger.debug("ThreadPoolManager","removeTask ");

        // Platform 0 selects the primary side; any other value selects the secondary side, as in
        // addTask.
        if(platform == 0){
            PausableTask runnable = primaryTasks.remove(id);
            if(runnable != null){
                runnable.setActive(true);
                // The map entry is already gone whatever remove returns; ret only reports whether
                // the pool still held the task.
                boolean ret = primaryPool.remove(runnable);
                Logger.debug("ThreadPoolManager", "removeTask  ret is:" + ret);
            }else{
                // An unknown id, or one already removed, is only logged.
                Logger.debug("ThreadPoolManager","removeTask  NetRunnable == null");
            }

        }else{
            PausableTask NetRunnable = secondaryTasks.remove(id);

            if(NetRunnable != null){
                NetRunnable.setActive(true);
                boolean ret = secondaryPool.remove(NetRunnable);
                Logger.debug("ThreadPoolManager", "removeTask  ret is:" + ret);
            }else{
                Logger.debug("ThreadPoolManager","removeTask  NetRunnable == null");
            }
        }
    }

    public void addTask(long id, PausableTask runnable, int platform) {
        if(runnable != null){
            if(platform == 0){
                // The task is mapped before execute, so stopAll and removeTask can still reach it
                // if execute routes it to primaryQueue.
                primaryTasks.put(id, runnable);
                primaryPool.execute(runnable);
            }else{
                secondaryTasks.put(id, runnable);
                secondaryPool.execute(runnable);
            }
        }
    }

    public void stopSecondaryPool(){
        secondaryPool.pause();
        if(secondaryTasks.size() > 0){
            for(PausableTask runnable : secondaryTasks.values()){
                runnable.pause();
            }
        }
    }

    /**
     * 判断线程池是否空闲
     */
    public boolean isIdle(){
        // Reflects only the paused flags of both pools, not whether tasks or overflow queues are
        // empty.
        return primaryPool.isPaused() && secondaryPool.isPaused();
    }

    /**
     * 开启所有线程
     */
    public void resumeAll() {
        // Resumes the primary pool and its tasks.
        primaryPool.resume();
        if(primaryTasks.size() > 0){
            for(PausableTask runnable : primaryTasks.values()){
                runnable.resume();
            }
        }

        CustomApplication context = CustomApplication.getInstance();
        // With the Wi-Fi sync setting on and no Wi-Fi, the secondary pool stays paused.
        if(!AppUtils.isWifiConnected(context) && AppConfig.getSyncFlag(context, "SyncWifi")){
            stopSecondaryPool();
        }else{
            resumeSecondaryPool();
        }
    }

    /**
     * Resumes the secondary pool and its tasks.
     */
    public void resumeSecondaryPool(){
        // Resumes the pool first, then each task still mapped in secondaryTasks; tasks already
        // removed are not touched.
        secondaryPool.resume();
        if(secondaryTasks.size() > 0){
            for(PausableTask runnable : secondaryTasks.values()){
                runnable.resume();
            }
        }
    }

}
