/*
 * Listens for taps on the ridicule list items of ProductRidiculeListActivity.
 */
package com.meltavio.redscarf;

import android.view.View;
import android.widget.AdapterView;

class RidiculeItemClickListener implements AdapterView.OnItemClickListener {
	final ProductRidiculeListActivity activity;
	
	RidiculeItemClickListener(ProductRidiculeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

	}
}
