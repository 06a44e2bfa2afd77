/*
 * Holds a notification row's content, activity and time text views along with the adapter passed
 * in as owner.
 */
package com.meltavio.redscarf.adapter;

import android.widget.TextView;

class NotifyViewHolder {
    final NotifyAdapter owner;

    TextView contentText;
    TextView activityText;
    TextView timeText;

    NotifyViewHolder(NotifyAdapter notifyAdapter) {
        owner = notifyAdapter;
    }

}
