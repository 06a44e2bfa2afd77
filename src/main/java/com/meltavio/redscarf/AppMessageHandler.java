/*
 * Handles application-wide messages: only code 113 is acted on, and it shows the text of msg.obj
 * through ErrorReporter; other codes are ignored.
 */
package com.meltavio.redscarf;

import android.os.Handler;
import android.os.Message;

import com.velvovik.library.util.ErrorReporter;

/**
 * Handles application messages: message 113 shows its text.
 *
 */
class AppMessageHandler extends Handler {

	final RedScarfApplication application;

	AppMessageHandler(RedScarfApplication application) {
		this.application = application;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 113:
			ErrorReporter.showMessage(msg.obj.toString());
			break;
		}

	}
}
