/*
 * Checks the name typed in SetCallNameActivity. The trimmed text is kept in newName. An empty
 * value shows an error, and an unchanged value just closes the screen. A changed value is handled
 * according to nameType.
 */
package com.meltavio.redscarf;

import android.text.TextUtils;
import android.view.View;

import com.velvovik.library.util.ErrorReporter;

/**
 * Checks the entered name before it is saved or submitted.
 *
 */
class CallNameValidateClickListener implements View.OnClickListener {

	final SetCallNameActivity activity;

	CallNameValidateClickListener(SetCallNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.newName = activity.nameEdit.getText().toString().trim();

		if (TextUtils.isEmpty(activity.newName)) {
			ErrorReporter.showMessage("名称不可为空");
		} else if (activity.newName.equals(activity.originalName)) {
			activity.finish();
		} else {
			// User and team names only set shouldSave, while circle and circle-notice names are
			// submitted at once; any other nameType does nothing.
			if (activity.nameType.equals("name_type_user")) {
				activity.shouldSave = true;
			} else if (activity.nameType
					.equals("name_type_team")) {
				activity.shouldSave = true;
			} else if (activity.nameType
					.equals("name_type_circle") || activity.nameType.equals("name_type_circle_notice")) {
				activity.submitCircleName();
			}
		}
	}

}
