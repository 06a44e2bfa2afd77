/*
 * Startup login flow. checkStorageAndLogin requires mounted external storage, then
 * checkAccountAndLogin looks for an account of the app's type. With none it opens the
 * authenticator. With one but the personal-info flag unset, it clears the account and opens the
 * authenticator. Otherwise it logs into the chat service with the stored id. Each authenticator
 * path finishes the calling Activity.
 */
package com.meltavio.redscarf.util;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import com.easemob.chat.EMChatManager;
import com.velvovik.library.AppConfig;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.authenticator.AuthenticatorActivity;

public class LoginHelper {

  public static void checkStorageAndLogin(Context context) {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      checkAccountAndLogin(context);
    } else {
      ErrorReporter.showStorageUnavailable(context);
    }
  }

  public static void loginToHuanxin(Context context, String namestr, String pwd) {
    long startTime = System.currentTimeMillis();
    // When offline only a toast appears and no login callback runs, so the current screen stays.
    if (!AppUtils.isNetworkAvailable()) {
      ErrorReporter.showToast(R.string.failed_to_login);
    } else {
      EMChatManager.getInstance().login(namestr, pwd, new LoginCallback(context, namestr, startTime));
    }
  }

  public static void checkAccountAndLogin(Context context) {
    long startTime = System.currentTimeMillis();
    AccountManager accountManager = AccountManager.get(context);
    if (accountManager != null && accountManager.getAccountsByType("com.meltavio.redscraf").length > 0) {
      if (!AppConfig.getConfirmFlag(context, "is_finish_per_info", false)) {
        RSUtils rsUtils = new RSUtils();
        rsUtils.clearAccount();
        long endTime = System.currentTimeMillis();
        // Holds the authenticator launch until 2 seconds after entry. Both times are taken here,
        // so elapsed is tiny: 5 ms gives a 1995 ms delay. new Handler() needs a Looper thread.
        if (endTime - startTime < 2000l) {
          new Handler().postDelayed(new AuthenticatorLaunchTask(context), 2000l - (endTime - startTime));
          return;
        }
        context.startActivity(new Intent(context, AuthenticatorActivity.class));
        ((Activity) context).finish();
      } else {
        loginToHuanxin(context, RSUtils.getHxId(context), "PASSWORD_PLACEHOLDER");
      }
    } else {
      AppUtils.startActivity(context, AuthenticatorActivity.class);
      ((Activity) context).finish();
    }
  }
}
