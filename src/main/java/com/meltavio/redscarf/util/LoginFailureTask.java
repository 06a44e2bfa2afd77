/*
 * Runs on the UI thread after a failed login. It shows the error prefixed with a login-failed
 * label, opens AuthenticatorActivity and finishes the current context, which must be an Activity.
 */
package com.meltavio.redscarf.util;

import android.app.Activity;
import android.content.Intent;

import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.authenticator.AuthenticatorActivity;

class LoginFailureTask implements Runnable {
    final LoginCallback callback;
    final String errorMessage;

    LoginFailureTask(LoginCallback callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        ErrorReporter.showMessage("登录失败" + errorMessage);
        callback.context.startActivity(new Intent(callback.context, AuthenticatorActivity.class));
        ((Activity) callback.context).finish();
    }
}
