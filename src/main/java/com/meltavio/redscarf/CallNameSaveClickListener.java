/*
 * Save button: the trimmed text is compared with the original name, and only a changed value is
 * returned under "newDes" with RESULT_OK. An unchanged name closes the screen without calling
 * setResult.
 */
package com.meltavio.redscarf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Saves the name: returns a changed name, or just closes.
 *
 */
class CallNameSaveClickListener implements View.OnClickListener {

	final SetCallNameActivity activity;

	CallNameSaveClickListener(SetCallNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String newDes = activity.nameEdit.getText().toString().trim();
		if (newDes.equals(activity.originalName)) {
			activity.finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("newDes", newDes);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
