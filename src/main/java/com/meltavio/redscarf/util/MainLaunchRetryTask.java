/*
 * Delayed step posted by MainLaunchTask. It opens MainActivity from the login callback's context
 * and finishes that Activity without rechecking the elapsed time.
 */
package com.meltavio.redscarf.util;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.redscarf.MainActivity;

class MainLaunchRetryTask implements Runnable {
    final MainLaunchTask starter;

    MainLaunchRetryTask(MainLaunchTask starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        Intent intent = new Intent(starter.callback.context, MainActivity.class);
        starter.callback.context.startActivity(intent);
        ((Activity) starter.callback.context).finish();
    }
}
