// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): accounts, login,
// conversations and messages on the in-process chat server. A message sent to a user lands in that user's
// conversation; the logged-in user hears of new messages and of delivery and read acks through ordered
// broadcasts (extras "msgid" and "from"), which the app's receivers may abort. Voice calls go to a plain stand-in.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final ChatServer server = ChatServer.STATE;
    private final EMChatOptions options = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final VoiceCallDevice voiceCall = new VoiceCallDevice();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public String getNewMessageBroadcastAction() {
        return "com.easemob.chat.NEW_MESSAGE";
    }

    public String getAckMessageBroadcastAction() {
        return "com.easemob.chat.ACK_MESSAGE";
    }

    public String getDeliveryAckMessageBroadcastAction() {
        return "com.easemob.chat.DELIVERY_ACK_MESSAGE";
    }

    public String getIncomingVoiceCallBroadcastAction() {
        return "com.easemob.chat.INCOMING_VOICE_CALL";
    }

    /** User names are letters, digits, '_', '-' and '.'; a taken name fails with USER_ALREADY_EXISTS. */
    public void createAccountOnServer(String username, String password) throws EaseMobException {
        if (username == null || !username.matches("[A-Za-z0-9_.-]+") || password == null || password.isEmpty()) {
            throw new EaseMobException(EMError.ILLEGAL_USER_NAME, "illegal user name or password");
        }
        synchronized (server) {
            if (server.accounts.containsKey(username)) {
                throw new EaseMobException(EMError.USER_ALREADY_EXISTS, "user already exists");
            }
            server.accounts.put(username, new ChatServer.Account(password));
            server.save();
        }
    }

    /**
     * Logs in (replacing any logged-in user) and reports on the calling thread; the messages that came while
     * the account was logged out are then broadcast as new.
     */
    public void login(String username, String password, EMCallBack callback) {
        // Unlike the real SDK, which logs in on a background thread and calls back there, this
        // stub calls back before login returns.
        List<String> offline = null;
        int error = EMError.USER_NOT_FOUND;
        synchronized (server) {
            ChatServer.Account account = server.accounts.get(username);
            if (account != null && account.password.equals(password)) {
                offline = new ArrayList<String>(account.offlineMessages);
                account.offlineMessages.clear();
                server.save();
            } else if (account != null) {
                error = EMError.INVALID_PASSWORD_USERNAME;
            }
        }
        if (offline == null) {
            callback.onError(error, error == EMError.USER_NOT_FOUND ? "user not found" : "invalid password");
            return;
        }
        currentUser = username;
        Context context = EMChat.getInstance().appContext;
        if (context != null) {
            PathUtil.getInstance().initDirs(context, username);
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        for (String msgId : offline) {
            EMMessage message = getMessage(msgId);
            if (message != null) {
                broadcast(getNewMessageBroadcastAction(), msgId, message.getFrom());
            }
        }
    }

    public void logout(EMCallBack callback) {
        voiceCall.end();
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * The nick is ignored here; the real SDK stores it on the server for the current user.
     */
    public boolean updateCurrentUserNick(String nick) {
        synchronized (server) {
            return currentAccount() != null;
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Loads the newest messages of each conversation of the logged-in user. */
    public void loadAllConversations() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.loadLatest();
        }
    }

    /** The logged-in user's conversations by user name or group id; empty when nobody is logged in. */
    public Hashtable<String, EMConversation> getAllConversations() {
        synchronized (server) {
            ChatServer.Account account = currentAccount();
            return account == null ? new Hashtable<String, EMConversation>() : account.conversations;
        }
    }

    /** The conversation with a user or group, started empty if there is none; null when nobody is logged in. */
    public EMConversation getConversation(String username) {
        synchronized (server) {
            ChatServer.Account account = currentAccount();
            return account == null ? null : account.conversation(username);
        }
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Empties the conversation and keeps it. */
    public boolean clearConversation(String username) {
        EMConversation conversation = getAllConversations().get(username);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        server.save();
        return true;
    }

    /**
     * Sends on the calling thread: the message joins the sender's conversation (once, so a resend keeps its
     * place) and ends SUCCESS, or FAIL when nobody is logged in, the user does not exist or the sender is not
     * in the group. A copy lands unread in each receiver's conversation, keyed by the sender or the group id; a
     * single chat message is then delivered, which the sender hears by a delivery broadcast.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        // The real SDK sends on a background thread; here the send, callback included, is done
        // when sendMessage returns.
        String me = currentUser;
        if (me == null) {
            fail(message, callback, EMError.NOT_LOGGED_IN, "not logged in");
            return;
        }
        message.from = me;
        EMConversation own = getConversation(message.to);
        if (own.getMessage(message.msgId) == null) {
            own.addMessage(message);
        }
        message.status = EMMessage.Status.INPROGRESS;
        boolean group = message.chatType == EMMessage.ChatType.GroupChat;
        List<String> receivers = new ArrayList<String>();
        boolean known;
        synchronized (server) {
            EMGroup target = server.groups.get(message.to);
            known = group ? target != null && target.getMembers().contains(me) : server.accounts.containsKey(message.to);
            if (known && group) {
                receivers.addAll(target.getMembers());
                receivers.remove(me);
            } else if (known) {
                receivers.add(message.to);
            }
            if (known && message.body instanceof FileMessageBody) {
                ((FileMessageBody) message.body).upload();
            }
            for (String receiver : receivers) {
                ChatServer.Account account = server.accounts.get(receiver);
                account.conversation(group ? message.to : me).addMessage(message.copyForReceiver());
                if (!receiver.equals(me)) {
                    account.offlineMessages.add(message.msgId);
                }
            }
        }
        if (!known) {
            fail(message, callback, group ? EMError.GROUP_NOT_FOUND : EMError.USER_NOT_FOUND,
                    (group ? "not in group " : "user not found: ") + message.to);
            return;
        }
        message.status = EMMessage.Status.SUCCESS;
        if (!group) {
            message.isDelivered = true;
            broadcast(getDeliveryAckMessageBroadcastAction(), message.msgId, message.to);
        }
        server.save();
        if (callback != null) {
            callback.onSuccess();
        }
        if (receivers.contains(me)) {
            broadcast(getNewMessageBroadcastAction(), message.msgId, me);
        }
    }

    /** Tells the sender that the logged-in user read the message; the sender hears it by an ack broadcast. */
    public void ackMessageRead(String username, String msgId) throws EaseMobException {
        String me = currentUser;
        if (me == null) {
            throw new EMServiceNotReadyException("not logged in");
        }
        synchronized (server) {
            ChatServer.Account sender = server.accounts.get(username);
            EMMessage message = sender == null ? null : sender.conversation(me).getMessage(msgId);
            if (message == null) {
                throw new EaseMobException(EMError.GENERAL_ERROR, "message not found: " + msgId);
            }
            message.isAcked = true;
            server.save();
        }
        if (username.equals(me)) {
            broadcast(getAckMessageBroadcastAction(), msgId, me);
        }
    }

    /** Hands a new message to the app's notify listener, which tells the user of it. */
    public void notifyNewMessage(EMMessage message) {
        if (options.notifyListener != null) {
            options.notifyListener.onNewMessage(message);
        }
    }

    public void addVoiceCallStateChangeListener(EMCallStateChangeListener listener) {
        voiceCall.listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        voiceCall.listeners.remove(listener);
    }

    public void makeVoiceCall(String username) throws EMServiceNotReadyException {
        if (currentUser == null) {
            throw new EMServiceNotReadyException("not logged in");
        }
        boolean exists;
        synchronized (server) {
            exists = server.accounts.containsKey(username) && !username.equals(currentUser);
        }
        voiceCall.call(exists);
    }

    public void endCall() {
        voiceCall.end();
    }

    private ChatServer.Account currentAccount() {
        String me = currentUser;
        return me == null ? null : server.accounts.get(me);
    }

    private static void fail(EMMessage message, EMCallBack callback, int code, String error) {
        message.status = EMMessage.Status.FAIL;
        ChatServer.STATE.save();
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    private void broadcast(String action, String msgId, String from) {
        final Context context = EMChat.getInstance().appContext;
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("msgid", msgId);
        intent.putExtra("from", from);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                context.sendOrderedBroadcast(intent, null);
            }
        });
    }
}
