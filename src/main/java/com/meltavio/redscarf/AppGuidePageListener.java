/*
 * Tracks page changes in the guide pager. The selected index goes into currentPosition, and when
 * it differs from previousPosition, the old currentPosition moves into previousPosition.
 */
package com.meltavio.redscarf;

import android.support.v4.view.ViewPager;

/**
 * 页面切换的监听事件
 *
 */
class AppGuidePageListener implements ViewPager.OnPageChangeListener
{
	final AppGuideActivity activity;
	AppGuidePageListener(AppGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {
		// Example: previous 0, current 1, select 2 gives previous 1, current 2. Selecting 1 next
		// leaves previous at 1 and sets current to 1.
		if(arg0 != activity.previousPosition){
			activity.previousPosition = activity.currentPosition;
		}
		activity.currentPosition = arg0;
		
		int n = activity.pages.length ;
		for (int i = 0; i < n; i++) {
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}
}
