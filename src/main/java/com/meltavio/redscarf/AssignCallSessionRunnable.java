package com.meltavio.redscarf;

/**
 * Creates the call session and keeps its id.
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
