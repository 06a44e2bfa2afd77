package com.meltavio.redscarf;

/**
 * Starts the outgoing ring and keeps its stream id.
 *
 */
class StartRingRunnable implements Runnable {

	final VoiceCallActivity activity;
	
	/**
	 * Posted through the activity's handler, which was made on the UI thread, so run happens
	 * there.
	 */
	StartRingRunnable(VoiceCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Stores the ring's stream id in ringID, which AcceptedCallUpdater later passes to stop.
		activity.ringID = activity.startRing();
	}
}
