/*
 * Handles confirming the account-removed dialog. It dismisses the dialog, clears the activity's
 * reference to it, closes the main screen and opens the login screen.
 */
package com.meltavio.redscarf;

import android.content.DialogInterface;
import android.content.Intent;

import com.meltavio.redscarf.authenticator.AuthenticatorActivity;

class MainAccountDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MainAccountDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.accountRemovedDialog = null;
		activity.finish();
		activity.startActivity(new Intent(activity, AuthenticatorActivity.class));
	}
}
