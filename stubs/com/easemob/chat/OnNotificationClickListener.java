// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): gives the intent
// that a click on a new-message notification starts.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {
    Intent onNotificationClick(EMMessage message);
}
