/*
 * Keeps track of the selected main tab. Tab 3 is never stored as current; instead it opens the
 * publish screen and switches back to the last stored tab.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;
	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTabChanged(String tag) {
		if (tag.equals("3")) {
			activity.startActivity(new Intent(activity, PublishedIssuesActivity.class));
			activity.tabHost.setCurrentTabByTag(activity.currentTab);
		} else {
			activity.currentTab = tag;
		}
	}
}
