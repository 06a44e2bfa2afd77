// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): groups on the
// in-process chat server. The owner adds, removes and destroys; a member may invite, and invites are accepted at
// once. Listeners hear of the logged-in user leaving a group.
package com.easemob.chat;

import com.easemob.EMError;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private final ChatServer server = ChatServer.STATE;
    private final List<GroupReomveListener> listeners = new CopyOnWriteArrayList<GroupReomveListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void addGroupChangeListener(GroupReomveListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupReomveListener listener) {
        listeners.remove(listener);
    }

    /** Creates a group owned by the logged-in user, with the given members. */
    public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired)
            throws EaseMobException {
        // needApprovalRequired is ignored here; in the real SDK it decides whether joining the
        // group needs the owner's approval.
        String me = loggedInUser();
        synchronized (server) {
            checkAccounts(members);
            EMGroup group = new EMGroup(String.valueOf(nextId.incrementAndGet()), groupName, desc, me);
            addMembers(group, members);
            server.groups.put(group.groupId, group);
            server.save();
            return group;
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        synchronized (server) {
            EMGroup group = server.groups.get(groupId);
            if (group == null) {
                throw new EaseMobException(EMError.GROUP_NOT_FOUND, "group not found: " + groupId);
            }
            return group;
        }
    }

    public void createOrUpdateLocalGroup(EMGroup group) {
        synchronized (server) {
            server.groups.put(group.groupId, group);
            server.save();
        }
    }

    /** Groups come with the chat server's state at start, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The groups the logged-in user belongs to. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        loggedInUser();
        return getAllGroups();
    }

    public List<EMGroup> getAllGroups() {
        String me = EMChatManager.getInstance().getCurrentUser();
        List<EMGroup> result = new ArrayList<EMGroup>();
        synchronized (server) {
            for (EMGroup group : server.groups.values()) {
                if (group.getMembers().contains(me)) {
                    result.add(group);
                }
            }
        }
        return result;
    }

    /** The group with this id if the logged-in user is in it, else null. */
    public EMGroup getGroup(String groupId) {
        synchronized (server) {
            EMGroup group = server.groups.get(groupId);
            return group != null && group.getMembers().contains(EMChatManager.getInstance().getCurrentUser())
                    ? group : null;
        }
    }

    /** Only the owner adds members. */
    public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
        synchronized (server) {
            EMGroup group = ownedGroup(groupId);
            checkAccounts(newMembers);
            addMembers(group, newMembers);
            server.save();
        }
    }

    /** Any member may invite; invited users join at once. */
    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws EaseMobException {
        String me = loggedInUser();
        synchronized (server) {
            EMGroup group = getGroupFromServer(groupId);
            if (!group.getMembers().contains(me)) {
                throw new EaseMobException(EMError.UNAUTHORIZED, "not a member of group " + groupId);
            }
            checkAccounts(beInvitedUsernames);
            addMembers(group, beInvitedUsernames);
            server.save();
        }
    }

    /** Only the owner removes members, and not himself. */
    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        EMGroup group;
        synchronized (server) {
            group = ownedGroup(groupId);
            if (username.equals(group.owner) || !group.getMembers().contains(username)) {
                throw new EaseMobException(EMError.GENERAL_ERROR, username + " can not be removed");
            }
            synchronized (group) {
                group.members.remove(username);
            }
            server.save();
        }
        if (username.equals(EMChatManager.getInstance().getCurrentUser())) {
            for (GroupReomveListener listener : listeners) {
                listener.onUserRemoved(groupId, group.groupName);
            }
        }
    }

    /** Only the owner destroys the group; the logged-in user's listeners hear of it. */
    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        EMGroup group;
        synchronized (server) {
            group = ownedGroup(groupId);
            server.groups.remove(groupId);
            server.save();
        }
        for (GroupReomveListener listener : listeners) {
            listener.onGroupDestroy(groupId, group.groupName);
        }
    }

    private String loggedInUser() throws EaseMobException {
        String me = EMChatManager.getInstance().getCurrentUser();
        if (me == null) {
            throw new EaseMobException(EMError.NOT_LOGGED_IN, "not logged in");
        }
        return me;
    }

    private EMGroup ownedGroup(String groupId) throws EaseMobException {
        String me = loggedInUser();
        EMGroup group = getGroupFromServer(groupId);
        if (!group.owner.equals(me)) {
            throw new EaseMobException(EMError.UNAUTHORIZED, "only the owner may change group " + groupId);
        }
        return group;
    }

    private void checkAccounts(String[] users) throws EaseMobException {
        for (String user : users) {
            if (!server.accounts.containsKey(user)) {
                throw new EaseMobException(EMError.USER_NOT_FOUND, "user not found: " + user);
            }
        }
    }

    private static void addMembers(EMGroup group, String[] users) {
        synchronized (group) {
            for (String user : users) {
                if (!group.members.contains(user)) {
                    group.members.add(user);
                }
            }
        }
    }
}
