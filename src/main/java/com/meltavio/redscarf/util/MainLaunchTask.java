/*
 * Opens MainActivity no sooner than 3 seconds after login began.
 */
package com.meltavio.redscarf.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.meltavio.redscarf.MainActivity;

class MainLaunchTask implements Runnable {
    final LoginCallback callback;

    MainLaunchTask(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Example: a login started 1200 ms ago gives elapse 1200, so MainLaunchRetryTask is posted
        // 1800 ms later. At 3000 ms or more it launches at once.
        long elapse = System.currentTimeMillis() - callback.startTime;
        if (elapse < 3000l) {
            new Handler().postDelayed(new MainLaunchRetryTask(this), 3000l - elapse);
        } else {
            Intent intent = new Intent(callback.context, MainActivity.class);
            callback.context.startActivity(intent);
            ((Activity) callback.context).finish();
        }
    }
}
