package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The chat through AppSdkHelper as RedScarfApplication sets it up, and the chat SDK rules the chat
 * code rests on. Chat state lives in the process, so each test makes its own accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSdkHelperTest {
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
    final EMGroupManager groups = EMGroupManager.getInstance();

    static String account(String prefix) throws EaseMobException {
        String name = prefix + System.nanoTime();
        EMChatManager.getInstance().createAccountOnServer(name, "pw");
        return name;
    }

    EMMessage send(String to, String text, Result result) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(to);
        message.setAttribute("nick_name", "Ann");
        chat.sendMessage(message, result);
        return message;
    }

    List<Notification> notifications() {
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void textMessageReachesBothConversationsAndGroupChangesAfterLogin() throws Exception {
        String ann = account("ann");
        String bob = account("bob");
        String cara = account("cara");
        Result login = new Result();
        chat.login(ann, "pw", login);
        assertEquals(1, login.successes);

        Result sent = new Result();
        EMMessage message = send(bob, "hello", sent);
        assertEquals(1, sent.successes);
        EMMessage own = chat.getConversation(bob).getLastMessage();
        assertSame(message, own);
        assertEquals(EMMessage.Direct.SEND, own.direct);
        assertEquals(EMMessage.Status.SUCCESS, own.status);
        assertTrue(own.isDelivered);

        EMGroup group = groups.createPublicGroup("help", "h1", new String[]{bob}, false);
        groups.addUsersToGroup(group.getGroupId(), new String[]{cara});
        assertEquals(Arrays.asList(ann, bob, cara), group.getMembers());
        groups.removeUserFromGroup(group.getGroupId(), bob);
        assertEquals(Arrays.asList(ann, cara), groups.getGroupFromServer(group.getGroupId()).getMembers());
        groups.exitAndDeleteGroup(group.getGroupId());
        assertTrue(groups.getAllGroups().isEmpty());

        Result logout = new Result();
        RedScarfApplication.sdkHelper.logout(logout);
        assertEquals(1, logout.successes);
        assertNull(chat.getCurrentUser());

        chat.login(bob, "pw", new Result());
        EMConversation conversation = chat.getConversation(ann);
        EMMessage received = conversation.getLastMessage();
        assertEquals(message.getMsgId(), received.getMsgId());
        assertEquals(EMMessage.Direct.RECEIVE, received.direct);
        assertEquals(EMMessage.Status.SUCCESS, received.status);
        assertEquals("hello", ((TextMessageBody) received.getBody()).getMessage());
        assertEquals(1, conversation.getUnreadMsgCount());
        // It came while bob was logged out, so it arrives at login; no screen takes it: notified.
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("Ann", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("hello", shadowOf(shown.get(0)).getContentText());
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(ann, click.getStringExtra("userId"));
    }

    @Test
    public void aScreenThatAbortsTheNewMessageBroadcastStopsTheNotification() throws Exception {
        String ann = account("ann");
        String bob = account("bob");
        chat.login(ann, "pw", new Result());
        EMMessage message = send(bob, "hi", new Result());
        final String[] taken = new String[1];
        IntentFilter filter = new IntentFilter(chat.getNewMessageBroadcastAction());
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

    @Test
    public void accountsLoginAndFailedSendThenResend() throws Exception {
        String ann = account("ann");
        try {
            chat.createAccountOnServer(ann, "other");
            fail();
        } catch (EaseMobException e) {
            // RegisterTask goes on to login on this code.
            assertEquals(-1015, e.getErrorCode());
        }
        Result login = new Result();
        chat.login(ann, "wrong", login);
        assertEquals(EMError.INVALID_PASSWORD_USERNAME, login.errorCode);
        chat.login("nobody" + System.nanoTime(), "pw", login);
        assertEquals(EMError.USER_NOT_FOUND, login.errorCode);
        assertEquals(0, login.successes);

        chat.login(ann, "pw", login);
        String later = "later" + System.nanoTime();
        Result first = new Result();
        EMMessage message = send(later, "hi", first);
        assertEquals(EMMessage.Status.FAIL, message.status);
        assertEquals(EMError.USER_NOT_FOUND, first.errorCode);
        chat.createAccountOnServer(later, "pw");
        message.status = EMMessage.Status.CREATE;
        chat.sendMessage(message, first);
        assertEquals(EMMessage.Status.SUCCESS, message.status);
        assertEquals(1, chat.getConversation(later).getMsgCount());
    }

    @Test
    public void onlyTheOwnerChangesAGroupAndMembersInvite() throws Exception {
        String ann = account("ann");
        String bob = account("bob");
        String cara = account("cara");
        chat.login(ann, "pw", new Result());
        String id = groups.createPublicGroup("help", "h1", new String[]{bob}, false).getGroupId();
        chat.login(bob, "pw", new Result());
        try {
            groups.addUsersToGroup(id, new String[]{cara});
            fail();
        } catch (EaseMobException expected) {
        }
        try {
            groups.exitAndDeleteGroup(id);
            fail();
        } catch (EaseMobException expected) {
        }
        groups.inviteUser(id, new String[]{cara}, null);
        assertEquals(3, groups.getGroup(id).getAffiliationsCount());
        chat.login(ann, "pw", new Result());
        try {
            groups.removeUserFromGroup(id, ann);
            fail();
        } catch (EaseMobException expected) {
        }
    }

    @Test
    public void historyLoadsInPagesAndUnreadCountsReset() throws Exception {
        String ann = account("ann");
        String bob = account("bob");
        chat.login(ann, "pw", new Result());
        for (int i = 0; i < 45; i++) {
            send(bob, "m" + i, new Result());
        }
        chat.login(bob, "pw", new Result());
        chat.loadAllConversations();
        EMConversation conversation = chat.getConversation(ann);
        assertEquals(20, conversation.getMsgCount());
        assertEquals(45, chat.getUnreadMsgsCount());
        // MessageScrollListener stops loading on a page shorter than 20.
        assertEquals(20, conversation.loadMoreMsgFromDB(conversation.getMessage(0).getMsgId(), 20).size());
        List<EMMessage> last = conversation.loadMoreMsgFromDB(conversation.getMessage(0).getMsgId(), 20);
        assertEquals(5, last.size());
        assertEquals("m0", ((TextMessageBody) last.get(0).getBody()).getMessage());
        assertEquals(45, conversation.getMsgCount());

        conversation.resetUnreadMsgCount();
        assertEquals(0, chat.getUnreadMsgsCount());
        assertTrue(chat.clearConversation(ann));
        assertEquals(0, chat.getConversation(ann).getMsgCount());
    }
}
