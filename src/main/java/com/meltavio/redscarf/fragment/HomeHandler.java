package com.meltavio.redscarf.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Refreshes the home list on the handler's thread. Message 0 redraws the adapter, calls onRefreshComplete() on the
 * list view, and shows the empty layout only when helpList is empty.
 */
class HomeHandler extends Handler {
    final HomeFragment homeFragment;

    HomeHandler(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            homeFragment.adapter.notifyDataSetChanged();
            homeFragment.helpListView.onRefreshComplete();
            if (homeFragment.helpList.size() > 0) {
                homeFragment.emptyLayout.setVisibility(View.GONE);
            } else {
                homeFragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        super.handleMessage(msg);
    }
}
