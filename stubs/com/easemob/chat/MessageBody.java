// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): a message's content.
package com.easemob.chat;

public abstract class MessageBody {
    /** The copy the receiver gets. */
    MessageBody copy() {
        return this;
    }
}
