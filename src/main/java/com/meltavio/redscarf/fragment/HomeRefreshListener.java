package com.meltavio.redscarf.fragment;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.s;
import com.meltavio.redscarf.data.HelpInfo;

/**
 * Pull-to-refresh callbacks: a() adds newer items at the front, and b() appends older ones. Both
 * only change helpList and leave the redraw to refreshHandler.
 */
class HomeRefreshListener implements s<ListView> {
    final HomeFragment homeFragment;

    HomeRefreshListener(HomeFragment homeFragment1) {
        super();
        homeFragment = homeFragment1;
    }

    @Override
    public void a(j<ListView> refreshView) {
        homeFragment.newDataTextView.setVisibility(View.GONE);
        // Items newer than the current first item's createTime are fetched. An empty list passes
        // 0, which asks for everything.
        homeFragment.helpList.addAll(0, homeFragment.dataManager.loadNewer(homeFragment.helpList.size() > 0 ? ((HelpInfo) homeFragment.helpList.get(0)).getCreateTime() : 0L));
        homeFragment.refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void b(j<ListView> refreshView) {
        homeFragment.helpList.addAll(homeFragment.dataManager.loadMore());
        homeFragment.refreshHandler.sendEmptyMessage(0);
    }
}
