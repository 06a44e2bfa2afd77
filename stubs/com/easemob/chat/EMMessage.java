// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): one chat message,
// its direction, delivery status, acks and extra attributes.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.UUID;

public class EMMessage implements Serializable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum ChatType { Chat, GroupChat }

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked;
    public boolean isDelivered;
    boolean unread;

    final Type type;
    String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    ChatType chatType = ChatType.Chat;
    long msgTime = System.currentTimeMillis();
    MessageBody body;
    Hashtable<String, Object> attributes = new Hashtable<String, Object>();

    EMMessage(Type type) {
        this.type = type;
    }

    /** A new outgoing message from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** The copy that lands in a receiver's conversation. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type);
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.msgTime = msgTime;
        copy.body = body.copy();
        copy.attributes = new Hashtable<String, Object>(attributes);
        return copy;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The user, or for a group chat the group id, that the message goes to. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** Throws when the message carries no such text attribute. */
    public String getStringAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (!(value instanceof String)) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return (String) value;
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
