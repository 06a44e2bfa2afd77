// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): told when the
// logged-in user leaves a group because the owner removed them or destroyed it.
package com.easemob.chat;

public abstract class GroupReomveListener {
    public abstract void onUserRemoved(String groupId, String groupName);

    public abstract void onGroupDestroy(String groupId, String groupName);
}
