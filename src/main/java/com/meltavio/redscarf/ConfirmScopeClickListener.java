/*
 * Confirm button of ReleaseScopeActivity: it puts the currently selected scope into the shared
 * result intent under "scope", sets RESULT_OK and closes the screen.
 */
package com.meltavio.redscarf;

import android.app.Activity;
import android.view.View;

/**
 * Returns the chosen scope when confirm is clicked.
 *
 */
class ConfirmScopeClickListener implements View.OnClickListener {

	final ReleaseScopeActivity activity;

	ConfirmScopeClickListener(ReleaseScopeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.resultIntent.putExtra("scope", activity.scope);
		activity.setResult(Activity.RESULT_OK, activity.resultIntent);
		activity.finish();
	}

}
