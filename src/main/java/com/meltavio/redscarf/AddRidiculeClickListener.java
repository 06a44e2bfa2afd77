/*
 * Opens the ridicule entry screen on click and asks for a result under request code 100, so the
 * list screen can react when entry finishes.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.view.View;

class AddRidiculeClickListener implements View.OnClickListener {
	final ProductRidiculeListActivity activity;
	
	AddRidiculeClickListener(ProductRidiculeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProductRidiculeActivity.class);
		activity.startActivityForResult(intent, 100);
	}
}
