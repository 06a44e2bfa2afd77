/*
 * Final step of ending a call, posted after a delay by DisconnectedCallUpdater: it releases the
 * call activity's resources, starts an 800 ms fade of the root layout, then finishes the activity.
 */
package com.meltavio.redscarf;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 
 * Fade-out animation class for call end 
 */
class CallEndFadeOut implements Runnable {
	
	final DisconnectedCallUpdater task;

	CallEndFadeOut(DisconnectedCallUpdater task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callListener.activity.releaseResources();
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(800);
		task.callListener.activity.findViewById(R.id.root_layout).startAnimation(animation);

		task.callListener.activity.finish();
	}
}
