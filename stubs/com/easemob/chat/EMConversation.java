// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): the messages with
// one user or one group. All of them are kept; the loaded ones are those from firstLoaded on, and older ones come
// in a page at a time through loadMoreMsgFromDB.
package com.easemob.chat;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EMConversation implements Serializable {
    /** How many of the newest messages loadAllConversations loads. */
    static final int LOAD_COUNT = 20;

    private final String username;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int firstLoaded;

    EMConversation(String username) {
        this.username = username;
    }

    /** The other user's name, or the group id. */
    public String getUserName() {
        return username;
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    synchronized void loadLatest() {
        firstLoaded = Math.max(0, messages.size() - LOAD_COUNT);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages.subList(firstLoaded, messages.size()));
    }

    public synchronized int getMsgCount() {
        return messages.size() - firstLoaded;
    }

    public synchronized EMMessage getMessage(String msgId) {
        int index = indexOf(msgId);
        return index < 0 ? null : messages.get(index);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void resetUnreadMsgCount() {
        synchronized (this) {
            for (EMMessage message : messages) {
                message.unread = false;
            }
        }
        ChatServer.STATE.save();
    }

    /**
     * Loads up to pageSize messages older than startMsgId and returns them, oldest first; none when
     * startMsgId is unknown or the oldest.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = indexOf(startMsgId);
        if (end < 0) {
            return new ArrayList<EMMessage>();
        }
        int start = Math.max(0, end - pageSize);
        firstLoaded = Math.min(firstLoaded, start);
        return new ArrayList<EMMessage>(messages.subList(start, end));
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    synchronized void clear() {
        messages.clear();
        firstLoaded = 0;
    }

    /** Written under the lock, as a message may be added meanwhile. */
    private synchronized void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
