/*
 * Closes the owning activity when the attached view is clicked, whatever view is passed.
 */
package com.velvovik.library;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener
{
	final BaseTitleBarActivity owner;

	FinishOnClickListener(BaseTitleBarActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.finish();
	}
}
