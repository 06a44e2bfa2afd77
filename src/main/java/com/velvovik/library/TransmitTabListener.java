/*
 * Maps a selected tab index to the matching list loader on TransmitManagerActivity and then
 * refreshes the menu buttons for that tab.
 */
package com.velvovik.library;

class TransmitTabListener implements OnTabSelectedListener
{
	final TransmitManagerActivity owner;

	TransmitTabListener(TransmitManagerActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onTabSelected(int index)
	{
		// Index 0 loads uploads, 1 loads downloads and 2 loads finished tasks. Any other index
		// reloads nothing.
		switch (index)
		{
			case 0:
				owner.loadUploadList();
				break;
			case 1:
				owner.loadDownloadList();
				break;
			case 2:
				owner.loadCompleteList();
				break;
		}
		// Runs for every index, including unknown ones, so the menu always matches the activity's
		// current tab.
		owner.updateMenuItems();
	}
}
