/*
 * Supplies the app guide pages to a ViewPager from views the activity has already built. The page
 * count comes from guidePages, but each page view is read from pageViews at the same position, so
 * pageViews needs at least that many entries. Each view serves as its own page key, and no pager
 * state is saved or restored.
 */
package com.meltavio.redscarf;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

class AppGuidePagerAdapter extends android.support.v4.view.PagerAdapter {
    AppGuidePagerAdapter(AppGuideActivity activity) {
        this.activity = activity;
    }
    final AppGuideActivity activity;

    @Override
    public int getCount() {
        return activity.guidePages.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }
}
