/*
 * Handles confirming the login-conflict dialog. It dismisses the dialog, drops the activity's
 * reference to it, closes the main screen and opens the login screen.
 */
package com.meltavio.redscarf;

import android.content.DialogInterface;
import android.content.Intent;

import com.meltavio.redscarf.authenticator.AuthenticatorActivity;

class MainLogoutDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	MainLogoutDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.conflictDialog = null;
		activity.finish();
		activity.startActivity(new Intent(activity, AuthenticatorActivity.class));
	}
}
