/*
 * Checks that a chat message which arrives when its receiver logs in is shown as a notification,
 * and that a receiver which aborts the ordered new-message broadcast stops that notification. Each
 * test creates two fresh accounts and logs in as the sender to send. It then logs in as the
 * receiver, so the message is delivered at login.
 */
package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The chat's notifications through AppSdkHelper as RedScarfApplication sets it up. Each test makes
 * its own accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSdkHelperTest {
    /**
     * Callback that counts successes and keeps the last error code; progress reports are ignored.
     */
    static class Result implements EMCallBack {
        int successes;
        int errorCode;

        public void onSuccess() {
            successes++;
        }

        public void onError(int code, String message) {
            errorCode = code;
        }

        public void onProgress(int progress, String status) {
        }
    }

    final EMChatManager chat = EMChatManager.getInstance();

    static String account(String prefix) throws EaseMobException {
        // The nanoTime suffix gives each run account names the chat server has not seen before.
        String name = prefix + System.nanoTime();
        EMChatManager.getInstance().createAccountOnServer(name, "pw");
        return name;
    }

    EMMessage send(String to, String text, Result result) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(to);
        // The nick_name attribute is what the first test later expects as the notification's
        // title.
        message.setAttribute("nick_name", "Ann");
        chat.sendMessage(message, result);
        return message;
    }

    List<Notification> notifications() {
        // Idling the main looper first lets the posted delivery and notification work run before
        // the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aMessageThatArrivesAtLoginIsNotifiedAndItsClickOpensTheChat() throws Exception {
        String ann = account("ann");
        String bob = account("bob");
        chat.login(ann, "pw", new Result());
        send(bob, "hello", new Result());
        Result logout = new Result();
        // Logging out through the application's helper, as the app does, ends ann's session, so
        // the next login switches accounts.
        RedScarfApplication.sdkHelper.logout(logout);
        assertEquals(1, logout.successes);
        assertNull(chat.getCurrentUser());

        chat.login(bob, "pw", new Result());
        // It came while bob was logged out, so it arrives at login; no screen takes it: notified.
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("Ann", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("hello", shadowOf(shown.get(0)).getContentText());
        // The click intent is the one saved in the notification's PendingIntent. It has to open
        // ChatActivity with the sender's id and nick as extras.
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(ann, click.getStringExtra("userId"));
        assertEquals("Ann", click.getStringExtra("chatNick"));
    }

    @Test
    public void aScreenThatAbortsTheNewMessageBroadcastStopsTheNotification() throws Exception {
        String ann = account("ann");
        String bob = account("bob");
        chat.login(ann, "pw", new Result());
        EMMessage message = send(bob, "hi", new Result());
        final String[] taken = new String[1];
        IntentFilter filter = new IntentFilter(chat.getNewMessageBroadcastAction());
        // Priority 5 places this receiver in the ordered broadcast so that, as the assertions
        // require, it runs before whatever posts the notification. Its abort then stops the
        // broadcast from going further.
        filter.setPriority(5);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                taken[0] = intent.getStringExtra("msgid");
                abortBroadcast();
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        chat.login(bob, "pw", new Result());
        assertTrue(notifications().isEmpty());
        assertEquals(message.getMsgId(), taken[0]);
    }
}
