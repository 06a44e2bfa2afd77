// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): told of a new
// message that no open screen took (the new-message broadcast was not aborted), to show it to the user.
package com.easemob.chat;

public interface OnMessageNotifyListener {
    void onNewMessage(EMMessage message);
}
