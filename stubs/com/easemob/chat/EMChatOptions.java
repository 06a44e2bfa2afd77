// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): the app's handlers
// for new-message notifications.
package com.easemob.chat;

public class EMChatOptions {
    OnMessageNotifyListener notifyListener;
    OnNotificationClickListener clickListener;

    public void setNotifyText(OnMessageNotifyListener listener) {
        notifyListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        clickListener = listener;
    }

    public OnNotificationClickListener getOnNotificationClickListener() {
        return clickListener;
    }
}
