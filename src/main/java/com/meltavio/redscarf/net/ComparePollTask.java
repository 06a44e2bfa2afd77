package com.meltavio.redscarf.net;

import android.util.Log;

import com.velvovik.library.util.AppUtils;
import com.meltavio.redscarf.ApiClient;
import com.meltavio.redscarf.data.HelpInfoListData;

/**
 * Polling loop run on CompareServer's thread; it runs until server.running is false.
 */
class ComparePollTask implements Runnable {

    final CompareServer server;

    ComparePollTask(CompareServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        while (server.running) {
            // When offline, the loop skips the request but still sleeps, so it checks again ten
            // seconds later.
            if (AppUtils.isNetworkAvailable()) {
                // Requests up to 1000 items in ascending order, starting from the stored
                // "message_stream_dateline" (0 if never saved).
                HelpInfoListData dataList = ApiClient.getInstance().getHelpInfoList(this.server, 0, 1, 1000, "asc", server.prefs.getLong("message_stream_dateline", 0));
                // Results are cached even while no listener is set, since the stored dateline has
                // already moved past them; they are delivered only to a listener.
                if (dataList != null && dataList.getHelpList().size() > 0) {
                    server.cacheManager.saveAll(dataList.getHelpList());
                    Log.e("tag", "isFirst:" + server.firstLoad + " size:" + dataList.getHelpList().size());
                    if (server.firstLoad) {
                        // A full page of 1000 may mean more items remain, so the first-load
                        // callback waits for a page smaller than the limit and for a listener. The
                        // items are still cached meanwhile.
                        if (server.listener != null && dataList.getHelpList().size() < 1000) {
                            Log.e("tag", "first load ui");
                            server.firstLoad = false;
                            server.listener.onHelpInfoLoaded(dataList.getHelpList(), true);
                        }
                    } else if (server.listener != null) {
                        Log.e("tag", "refresh state");
                        server.listener.onHelpInfoLoaded(dataList.getHelpList(), false);
                    }
                }
            }
            try {
                // 10 000 ms, a ten-second poll interval.
                Thread.sleep(1000 * 10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
