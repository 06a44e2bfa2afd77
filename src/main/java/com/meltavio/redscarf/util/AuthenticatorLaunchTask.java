/*
 * Runnable that swaps the current screen for the sign-in screen. It starts AuthenticatorActivity
 * from the held context, then finishes that context, which must be an Activity or the cast fails.
 */
package com.meltavio.redscarf.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltavio.redscarf.authenticator.AuthenticatorActivity;

final class AuthenticatorLaunchTask implements Runnable {
  final Context context;

  AuthenticatorLaunchTask(Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    Intent intent = new Intent(context, AuthenticatorActivity.class);
    context.startActivity(intent);
    ((Activity) context).finish();
  }
}
