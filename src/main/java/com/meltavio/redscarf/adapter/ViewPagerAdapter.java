/*
 * Pages over a fixed list of prebuilt views. instantiateItem adds the view at the given position
 * to the ViewPager and returns that view as its key, and destroyItem removes it again.
 * isViewFromObject then needs only an identity check.
 */
package com.meltavio.redscarf.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> pages;

	public ViewPagerAdapter(List<View> list) {
		this.pages = list;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
