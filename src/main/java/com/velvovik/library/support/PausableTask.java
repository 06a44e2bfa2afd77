/*
 * Base for runnable work that carries a pause flag guarded by a lock, with a condition for
 * waiters, plus a separate active flag.
 */
package com.velvovik.library.support;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class PausableTask implements Runnable {
    
    protected boolean paused;
    
    protected ReentrantLock lock = new ReentrantLock();
    protected Condition resumeCondition = lock.newCondition();
    
    public boolean active = false;
    
    void setActive(boolean active) {
    	this.active = active;
    }
    
    public boolean isActive() {
        return active;
    }
    
    protected void pause() {
        lock.lock();
        try {
            this.paused = true;
        } finally {
            lock.unlock();
        }
    }
 
    /**
     * The flag is cleared and the signal sent under the same lock, so any thread awaiting
     * resumeCondition wakes up and sees paused as false.
     */
    protected void resume(){
        lock.lock();
        try {
            this.paused = false;
            resumeCondition.signalAll();
        }finally{
            lock.unlock();
        }
    }

}
