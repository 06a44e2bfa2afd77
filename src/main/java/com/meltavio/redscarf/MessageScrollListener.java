/*
 * Loads older chat messages when the list comes to rest at its top. The load runs only on an idle
 * scroll state, with the first row visible, isloading false and haveMoreData true. It shows the
 * progress bar and reads up to 20 messages older than the adapter's first message, using the
 * single-chat or group-chat store. It then refreshes the adapter and selects the row at
 * messages.size() - 1.
 */
package com.meltavio.redscarf;

import android.view.View;
import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

class MessageScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;

    MessageScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (view.getFirstVisiblePosition() == 0 && !activity.isloading && activity.haveMoreData) {
                    activity.loadmorePB.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                List<EMMessage> messages;
                try {
                    if (activity.chatType == ChatActivity.CHATTYPE_SINGLE) {
                        messages = activity.conversation.loadMoreMsgFromDB(activity.adapter.getMessage(0).getMsgId(), 20);
                    } else {
                        messages = activity.conversation.loadMoreGroupMsgFromDB(activity.adapter.getMessage(0).getMsgId(), 20);
                    }
                } catch (Exception e1) {
                    activity.loadmorePB.setVisibility(View.GONE);
                    return;
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                if (messages.size() != 0) {
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.setSelection(messages.size() - 1);
                    // A short batch means the store has run out. For example, 12 messages clears
                    // haveMoreData so later scrolls stop loading, while exactly 20 keeps loading
                    // enabled.
                    if (messages.size() != 20)
                        activity.haveMoreData = false;
                } else {
                    activity.haveMoreData = false;
                }
                activity.loadmorePB.setVisibility(View.GONE);
                activity.isloading = false;
                return;
            default:
                return;
        }
    }

    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
