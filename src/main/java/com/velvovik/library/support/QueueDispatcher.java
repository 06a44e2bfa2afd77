/*
 * Each tick moves at most one parked task per overflow queue back into its pool.
 */
package com.velvovik.library.support;

class QueueDispatcher implements Runnable {
    final ThreadPoolManager owner;

    QueueDispatcher(ThreadPoolManager owner) {
        this.owner = owner;
    }

    public void run() {
        if(owner.hasQueuedTasks()){//有任务待处理
            // If the pool rejects it again, the reject handler puts it back at the tail of the
            // queue.
            owner.primaryPool.execute(owner.primaryQueue.poll());
        }
        if(!owner.secondaryQueue.isEmpty()){
            owner.secondaryPool.execute(owner.secondaryQueue.poll());
        }
    }
}
