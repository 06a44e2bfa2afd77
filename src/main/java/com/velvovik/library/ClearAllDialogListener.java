/*
 * Runs when the user confirms the clear-all dialog that TransmitManagerActivity builds, asking
 * TransferDao to hide finished transfer tasks.
 */
package com.velvovik.library;

import android.app.Dialog;

import com.velvovik.library.support.TransferDao;

class ClearAllDialogListener implements DialogClickListener
{
	final TransmitManagerActivity owner;

	ClearAllDialogListener(TransmitManagerActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(Dialog diglog)
	{
		TransferDao.hideFinishedTasks(owner);
	}
}
