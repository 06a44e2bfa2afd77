package com.meltavio.redscarf.fragment;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callbacks: a pull down adds newer items at the front, and a pull up appends older ones. Both
 * only change helpList and leave the redraw to refreshHandler.
 */
class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final HomeFragment homeFragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        homeFragment.newDataTextView.setVisibility(View.GONE);
        // Items newer than the current first item's createTime are fetched. An empty list passes
        // 0, which asks for everything.
        homeFragment.helpList.addAll(0, homeFragment.dataManager.getHelpInfosAfter(homeFragment.helpList.size() > 0 ? homeFragment.helpList.get(0).getCreateTime() : 0L));
        homeFragment.refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        homeFragment.helpList.addAll(homeFragment.dataManager.loadNextPage());
        homeFragment.refreshHandler.sendEmptyMessage(0);
    }
}
