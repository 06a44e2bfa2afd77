// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): the chat server's
// state, kept in the process: accounts with their conversations, and groups. Callers lock on STATE.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

final class ChatServer {
    static final ChatServer STATE = new ChatServer();

    static final class Account {
        final String password;
        String nick;
        final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
        /** Ids of messages that arrived while the account was logged out. */
        final List<String> offlineMessages = new ArrayList<String>();

        Account(String password) {
            this.password = password;
        }

        EMConversation conversation(String username) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    final Map<String, Account> accounts = new HashMap<String, Account>();
    final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();
}
