/*
 * Opens TransmitManagerActivity from the owning activity when a gesture unlock fires, serving as
 * the OnGestureUnlockListener for FlingDoubleTapListener.
 */
package com.velvovik.library;

import com.velvovik.library.util.AppUtils;

class OpenTransmitManagerAction implements OnGestureUnlockListener
{
	final BaseTitleBarActivity owner;

	OpenTransmitManagerAction(BaseTitleBarActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onGestureUnlock()
	{
		// Each unlock starts a new launch request, so repeated double taps can request the
		// activity again.
		AppUtils.startActivity(owner, TransmitManagerActivity.class);
	}
}
