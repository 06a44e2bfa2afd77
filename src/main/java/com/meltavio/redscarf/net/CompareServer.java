/*
 * Bound service that polls for help items on a background thread and hands them to one listener.
 * onCreate takes over the shared instance, opens per-user preferences, gets the help DAO and
 * builds the thread. The first bind starts the thread and onDestroy stops it. The poll task reads
 * running, prefs, cacheManager, listener and firstLoad straight from this object.
 */
package com.meltavio.redscarf.net;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.velvovik.library.ActivityStateListener;
import com.meltavio.redscarf.db.HelpInfoDao;
import com.meltavio.redscarf.util.RSUtils;

public class CompareServer extends Service implements ActivityStateListener {

    private Thread pollThread = null;
    private CompareBinder binder;
    private static CompareServer instance;
    boolean running = true;
    SharedPreferences prefs;
    HelpInfoDao cacheManager;
    CompareListener listener;
    boolean firstLoad = true;

    private final int pageLimit = 1000;

    public CompareServer() {
        binder = new CompareBinder(this);
    }

    /**
     * Before the system creates the service, this returns an object built with new that has no
     * prefs, DAO or thread; onCreate later copies only its listener.
     */
    public static CompareServer getInstance() {
        if (instance == null) {
            instance = new CompareServer();
        }
        return instance;
    }


    private void createThread() {
        pollThread = new Thread(new ComparePollTask(this));
    }


    public void setListener(CompareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStateChanged(boolean foreground) {
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("compareServer", "onBind");
        // Only a thread still in state NEW is started, so a second bind does not call start again,
        // which Thread forbids.
        if (pollThread.getState() == Thread.State.NEW) {
            pollThread.start();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        Log.e("compareServer", "onCreate");
        // A listener set through getInstance before the system created the service stays set.
        if (instance != null) {
            listener = instance.listener;
        }
        instance = this;
        // The file name includes the user id, so each user keeps a separate dateline for the poll
        // task to read.
        prefs = getSharedPreferences(RSUtils.getUserInfoData().getUser_id() + "dateline_sp", MODE_PRIVATE);
        cacheManager = HelpInfoDao.getInstance();
        createThread();
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The poll loop checks running between passes; the interrupt cuts its ten-second sleep
        // short so it sees false and exits.
        running = false;
        instance = null;
        if (pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }
        super.onDestroy();
    }

}
