/*
 * List handler of ReleaseScopeActivity: tapping a row picks a scope and returns it at once, as the
 * confirm button does.
 */
package com.meltavio.redscarf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped scope to the caller under "scope".
 * 
 */
class ScopeItemClickListener implements AdapterView.OnItemClickListener {
	final ReleaseScopeActivity activity;

	ScopeItemClickListener(ReleaseScopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		// The row id indexes scopes directly, so id 2 selects scopes[2]; the adapter's ids must
		// match the array positions.
		activity.scope = activity.scopes[(int) id];
		activity.resultIntent.putExtra("scope", activity.scope);
		activity.setResult(Activity.RESULT_OK, activity.resultIntent);
		activity.finish();
	}

}
