package com.velvovik.library;

import android.app.Application;

import com.velvovik.library.mime.MimeTypeParser;
import com.velvovik.library.mime.MimeTypeRegistry;
import com.velvovik.library.support.ThreadPoolManager;
import com.velvovik.library.util.Logger;

/**
 * Application base of the apps built on the library: the reachable instance, the two transfer
 * queues (primary for uploads, secondary for downloads), the mime type table and the count of
 * screens in the foreground.
 */
public class CustomApplication extends Application {

    private static CustomApplication instance;

    private ThreadPoolManager primaryTaskQueue;
    private ThreadPoolManager secondaryTaskQueue;
    private MimeTypeRegistry mimeTypes;
    /**
     * Resume calls minus pause calls; 0 means no screen is in front.
     */
    private int resumedActivities;

    public CustomApplication() {
        // Set in the constructor, so getInstance works before onCreate; it stays null until the
        // system creates the application.
        instance = this;
    }

    public static CustomApplication getInstance() {
        return instance;
    }

    /**
     * synchronized, so two threads cannot each create a queue.
     */
    public synchronized ThreadPoolManager getPrimaryTaskQueue() {
        if (primaryTaskQueue == null) {
            primaryTaskQueue = new ThreadPoolManager();
        }
        return primaryTaskQueue;
    }

    public synchronized ThreadPoolManager getSecondaryTaskQueue() {
        if (secondaryTaskQueue == null) {
            secondaryTaskQueue = new ThreadPoolManager();
        }
        return secondaryTaskQueue;
    }

    /** Pauses the primary queue; its tasks wait until resumePrimaryQueue. */
    public void pausePrimaryQueue() {
        getPrimaryTaskQueue().stopAll();
    }

    public void pauseSecondaryQueue() {
        getSecondaryTaskQueue().stopAll();
    }

    /** Lets the primary queue run again. */
    public void resumePrimaryQueue() {
        getPrimaryTaskQueue().resumeAll();
    }

    public void resumeSecondaryQueue() {
        getSecondaryTaskQueue().resumeAll();
    }

    /** True while the primary queue is paused and holds its tasks. */
    public boolean isPrimaryQueueCached() {
        return getPrimaryTaskQueue().isIdle();
    }

    public boolean isSecondaryQueueCached() {
        return getSecondaryTaskQueue().isIdle();
    }

    /** The mime type for a file name, from the platform table, then res/xml/mimetypes. */
    public synchronized String getMimeType(String fileName) {
        // Parsed once, on first use. A parse failure leaves an empty registry, which is kept, so
        // the xml is not read again.
        if (mimeTypes == null) {
            try {
                mimeTypes = new MimeTypeParser().parse(getResources().getXml(MimeTypeResources.mimetypes));
            } catch (Exception e) {
                Logger.error("CustomApplication", "mimetypes: " + e);
                mimeTypes = new MimeTypeRegistry();
            }
        }
        return mimeTypes.getMimeType(fileName);
    }

    public void onActivityResumed() {
        // Not synchronized; callers must stay on one thread, as activity callbacks do on the main
        // thread.
        resumedActivities++;
    }

    public void onActivityPaused() {
        // Every pause must match a resume, or the count drifts.
        resumedActivities--;
    }
}
