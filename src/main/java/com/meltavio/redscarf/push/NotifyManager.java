/*
 * Singleton that turns parsed push messages into system notifications and also shows download
 * progress. A caller stores a message with addPendingInfo, which records it and marks key 1 in a
 * lock-guarded map, then calls flushNotifications. The flush drains that map and, for each key,
 * either posts a notification under that id or, for action 30, sends a broadcast carrying the
 * message uuid. The screen a notification opens depends on whether the app has a running task.
 * Download progress and errors share notification id -1.
 */
package com.meltavio.redscarf.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.velvovik.library.AppConfig;
import com.velvovik.library.util.Logger;
import com.velvovik.library.support.TransferDao;
import com.velvovik.library.support.TransferTask;
import com.meltavio.redscarf.HelpInfoActivity;
import com.meltavio.redscarf.NotifycationActivity;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.RedScarfApplication;
import com.meltavio.redscarf.WelcomeActivity;
import com.meltavio.redscarf.data.NotifyInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotifyManager {

    private NotificationManager notificationManager;

    private NotificationCompat.Builder alertBuilder;

    private NotificationCompat.Builder silentBuilder;

    private NotificationCompat.Builder downloadBuilder;

    /**
     * Monitor guarding the notifications map and the pendingInfo write in addPendingInfo.
     */
    byte[] lock = new byte[0];

    static NotifyManager instance = null;

    /**
     * Pending notifications keyed by id; addPendingInfo only ever puts key 1, so it holds at most
     * one entry.
     */
    HashMap<Long, Notification> notifications;

    /**
     * Ids that removeFinished checks against transfer tasks and may cancel.
     */
    ArrayList<Long> notificationIds;

    Context context;

    int pendingCount = 0, unusedCount = 0;

    private NotifyInfoData pendingInfo;


    private NotifyManager(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.notifications = new HashMap<Long, Notification>();
        this.notificationIds = new ArrayList<Long>();
        alertBuilder = new NotificationCompat.Builder(context);
        silentBuilder = new NotificationCompat.Builder(context);


    }

    public static NotifyManager getInstance() {
        if (instance == null)
            instance = new NotifyManager(RedScarfApplication.getAppContext());
        return instance;
    }

    /**
     * Cancels only id -1, the slot that download progress and error use, so message notifications
     * under id 1 stay; it does nothing before getInstance has run.
     */
    public static void cancelAll() {
        if (instance != null) {
            instance.notificationManager.cancel(-1);
        }
    }

    private void showNotifications() {
        HashMap<Long, Notification> tempNotifications = new HashMap<Long, Notification>();

        synchronized (lock) {
            // The shared map is copied and cleared, so a later flush without new pending info
            // shows nothing.
            tempNotifications.putAll(notifications);
            notifications.clear();
        }

        Long[] notificationsIds = new Long[tempNotifications.size()];
        tempNotifications.keySet().toArray(notificationsIds);
        sortIds(notificationsIds);

        // This runs at most once, since the map only ever holds key 1, and pendingInfo must
        // already have been set by addPendingInfo.
        for (int i = 0; i < notificationsIds.length; i++) {
            long id = notificationsIds[i];
            // PushMessageReceiver increments this count on every message; when it is above one,
            // the title shows the count.
            int pushMessageCount = AppConfig.getPushMessageCount(context);
            NotificationCompat.Builder baBuilder = null;


            // Action 30 posts no notification and instead broadcasts the message uuid.
            if (this.pendingInfo.getAction() != 30) {
                Intent intent = new Intent();
                baBuilder = new NotificationCompat.Builder(this.context);


                // Type 1 targets the notification list and type 2 a help page with its uuid; both
                // branches below call setClass again and replace this target, while the helpId
                // extra stays on the intent.
                if (Integer.valueOf(this.pendingInfo.getInfoType())==1) {
                    intent.setClass(this.context, NotifycationActivity.class);
                } else if (Integer.valueOf(this.pendingInfo.getInfoType())==2) {
                    intent.setClass(this.context, HelpInfoActivity.class);
                    intent.putExtra("helpId", this.pendingInfo.getUuid());
                }

                // Tapping opens NotifycationActivity when the app has a running task, and
                // WelcomeActivity otherwise.
                if (isAppForeground()) {
                    String contentTitle = "";
                    String renderContext = "";
                    intent.setClass(this.context, NotifycationActivity.class);

                    intent.putExtra("has_news", true);

                    // Example: a count of 3 gives the formatted count title with empty text; a
                    // count of 1 or less gives the app name as title and the message's render
                    // text.
                    if (pushMessageCount > 1) {
                        contentTitle = String
                                .format(context
                                        .getString(R.string.notification_title_format_message_count),
                                        pushMessageCount);
                    } else {
                        renderContext = this.pendingInfo.getRenderContext();
                        contentTitle = this.context.getString(R.string.app_name);
                    }

                    baBuilder.setDefaults(Notification.DEFAULT_SOUND);
                    // The light is on for 400 ms and off for 1200 ms. Request code 0 with
                    // FLAG_UPDATE_CURRENT makes later notifications for the same activity class
                    // reuse one PendingIntent and overwrite its extras.
                    baBuilder
                            .setContentTitle(contentTitle)
                            .setSmallIcon(R.drawable.redscarf_icon)
                            .setContentText(renderContext)
                            .setLights(-14721375, 400, 1200)
                            .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                            .setTicker(contentTitle).setAutoCancel(true);

                    // The id is always 1, so each message replaces the previous notification
                    // instead of stacking.
                    this.notificationManager.notify((int) id,
                            baBuilder.build());
                    intent = null;

                } else {
                    String contentTitle = "";
                    String renderContext = "";


                    intent.setClass(this.context, WelcomeActivity.class);


                    intent.putExtra("has_news", true);

                    if (pushMessageCount > 1) {
                        contentTitle = String
                                .format(context
                                        .getString(R.string.notification_title_format_message_count),
                                        pushMessageCount);
                    } else {
                        renderContext = this.pendingInfo.getRenderContext();
                        contentTitle = this.context.getString(R.string.app_name);
                    }
                    baBuilder.setDefaults(Notification.DEFAULT_SOUND);
                    baBuilder
                            .setContentTitle(contentTitle)
                            .setSmallIcon(R.drawable.redscarf_icon)
                            .setContentText(renderContext)
                            .setLights(-14721375, 400, 1200)
                            .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                            .setTicker(contentTitle).setAutoCancel(true);

                    this.notificationManager.notify((int) id,
                            baBuilder.build());
                    intent = null;
                }

            } else {
                Intent intent = new Intent();
                intent.setAction("com.share.notify");
                intent.putExtra("uuid", this.pendingInfo.getUuid());
                this.context.sendBroadcast(intent);
            }

            // The message is used up here; the next flush needs a new addPendingInfo.
            this.pendingInfo = null;
            tempNotifications.clear();
        }
        removeFinished();
    }


    /**
     * Needs at least two tracked ids. It skips negative ids, then cancels and untracks each id
     * whose transfer task has status 4 or 5. It stops once removals reach size minus one: with
     * three ids j is 2, so at most two go. Any exception is logged and not rethrown.
     */
    private void removeFinished() {
        int j = notificationIds.size() - 1;
        if (j > 0) {
            int i = 0;
            try {
                for (Long notificationId : notificationIds) {
                    if (notificationId < 0)
                        continue;
                    TransferTask task = TransferDao
                            .getTask(notificationId.longValue());
                    if (task != null && (task.status == 5
                            || task.status == 4)) {
                        notificationIds.remove(notificationId);
                        notificationManager.cancel(notificationId.intValue());
                        i++;
                    }
                    if (j <= i)
                        break;

                }
            } catch (Exception e) {
                Logger.error("NotifyManager",
                        "deleteNotifincationMore(): error:" + e.toString());
            }
        }
    }

    /**
     * True when any of up to 100 running tasks, not only the front one, has both its top and base
     * activity in this app's package.
     */
    private boolean isAppForeground() {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals("com.meltavio.redscarf")
                    && info.baseActivity.getPackageName().equals("com.meltavio.redscarf")) {
                return true;
            }
        }
        return false;
    }


    /**
     * In-place ascending bubble sort; each pass moves the largest remaining id to the end, so [3,
     * 1, 2] becomes [1, 2, 3].
     */
    void sortIds(Long[] ids) {
        for (int i = 0; i < ids.length; i++) {
            for (int j = 0; j < ids.length - i - 1; j++) {
                if (ids[j] > ids[j + 1]) {
                    long tmp = ids[j];
                    ids[j] = ids[j + 1];
                    ids[j + 1] = tmp;
                }
            }
        }
    }

    public void flushNotifications() {
        showNotifications();
    }

    /**
     * Only the latest info is kept, so a second call before a flush overwrites the first. The
     * empty Notification is only a marker, and later code uses just its key 1.
     */
    public void addPendingInfo(NotifyInfoData pendingInfo) {
        synchronized (lock) {
            this.pendingInfo = pendingInfo;
            Notification notification = new Notification();
            notifications.put(1L, notification);
        }

    }

    /**
     * Posts the error with a new builder, so it replaces any progress shown under id -1.
     */
    public void showDownloadError() {
        downloadBuilder = new NotificationCompat.Builder(context);
        String title = context.getString(R.string.tip_downloading_new_apk_error);
        downloadBuilder.setContentTitle(title)
                .setSmallIcon(R.drawable.redscarf_icon).setTicker(title)
                .setOnlyAlertOnce(true).setAutoCancel(true);
        notificationManager.notify(-1,
                downloadBuilder.build());
    }

    /**
     * One builder is reused, so each call updates the same id -1 notification. Only-alert-once
     * keeps the updates after the first silent, and with auto-cancel off a tap does not dismiss
     * it. Example: progress 45 shows "45%" with the bar at 45 of 100.
     */
    public void showDownloadProgress(String fileName, int progress) {
        if (downloadBuilder == null) {
            downloadBuilder = new NotificationCompat.Builder(context);
        }
        String contentTitle = String.format(context.getString(R.string.notification_title_format_download),
                fileName);
        downloadBuilder.setContentTitle(contentTitle)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setSmallIcon(R.drawable.redscarf_icon)
                .setTicker(contentTitle)
                .setOnlyAlertOnce(true).setAutoCancel(false);
        notificationManager.notify(-1,
                downloadBuilder.build());
    }
}
