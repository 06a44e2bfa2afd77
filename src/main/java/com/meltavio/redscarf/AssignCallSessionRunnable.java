package com.meltavio.redscarf;

/**
 * Separate class for call session assignment
 *
 */
class AssignCallSessionRunnable implements Runnable {

	final VoiceCallActivity activity;
	
	AssignCallSessionRunnable(VoiceCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Stores the new session's id in ringID, which AcceptedCallUpdater later passes to stop.
		activity.ringID = activity.createCallSession();
	}
}
