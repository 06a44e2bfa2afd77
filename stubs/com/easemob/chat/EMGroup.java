// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): a chat group, its
// owner and members (the owner is a member).
package com.easemob.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EMGroup implements Serializable {
    final String groupId;
    final String groupName;
    final String description;
    final String owner;
    final List<String> members = new ArrayList<String>();

    EMGroup(String groupId, String groupName, String description, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The name shown for the group. */
    public String getNick() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    public synchronized int getAffiliationsCount() {
        return members.size();
    }
}
