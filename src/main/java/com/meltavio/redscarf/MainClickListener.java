/*
 * Opens the user state screen on click, passing the current work status from LocationState as the
 * userState extra.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.view.View;

import com.meltavio.redscarf.util.LocationState;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;
	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		 activity.startActivity(new Intent(activity, UserStateActivity.class).putExtra("userState", LocationState.workStatus));
	}
}
