// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): the chat server's
// state: accounts with their conversations, and groups. It outlives the app's process in a file, the setting
// -Dredscarf.chat (default redscarf-chat in the system temp dir), read at start and written on each change.
// Callers lock on STATE.
package com.easemob.chat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

final class ChatServer implements Serializable {
    static final File FILE = new File(System.getProperty("redscarf.chat",
            new File(System.getProperty("java.io.tmpdir"), "redscarf-chat").getPath()));
    static final ChatServer STATE = load();

    static final class Account implements Serializable {
        final String password;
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

    /** The state in FILE; a new, empty one when there is none yet or it can't be read. */
    static ChatServer load() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(FILE))) {
            return (ChatServer) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return new ChatServer();
        }
    }

    synchronized void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FILE))) {
            out.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
