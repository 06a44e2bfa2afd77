// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): a message's content.
package com.easemob.chat;

import java.io.Serializable;

public abstract class MessageBody implements Serializable {
    /** The copy the receiver gets. */
    MessageBody copy() {
        return this;
    }
}
