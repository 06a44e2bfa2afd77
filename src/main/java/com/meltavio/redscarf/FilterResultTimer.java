/*
 * Countdown that ignores ticks and, when it finishes, returns filterIndex as the filter extra with
 * RESULT_OK and closes the activity. For example, a timer built with 300 and 100 returns about 300
 * ms after start().
 */
package com.meltavio.redscarf;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

/**
 * 将返回的结果延时 加一个过渡时间
 */
class FilterResultTimer extends CountDownTimer {
    final HelpFilterActivity activity;

    FilterResultTimer(HelpFilterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("filter", activity.filterIndex));
        activity.finish();
    }
}
