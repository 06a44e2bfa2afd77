package com.easemob.chat;

import static org.junit.Assert.assertEquals;

import com.easemob.EMCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The chat server's state outlives the app's process: what a new process reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServerTest {

    @Test
    public void aNewProcessReadsTheAccountsTheWaitingMessagesAndTheGroups() throws Exception {
        EMChatManager chat = EMChatManager.getInstance();
        String ann = "ann" + System.nanoTime();
        String bob = "bob" + System.nanoTime();
        chat.createAccountOnServer(ann, "pw");
        chat.createAccountOnServer(bob, "pw");
        chat.login(bob, "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("hello"));
        message.setReceipt(ann);
        chat.sendMessage(message, null);
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("help", "", new String[]{ann}, false);

        ChatServer next = ChatServer.load();
        ChatServer.Account account = next.accounts.get(ann);
        assertEquals("pw", account.password);
        assertEquals(Arrays.asList(message.getMsgId()), account.offlineMessages);
        assertEquals("hello", ((TextMessageBody) account.conversation(bob).getLastMessage().getBody()).getMessage());
        assertEquals(Arrays.asList(bob, ann), next.groups.get(group.getGroupId()).getMembers());
    }
}
