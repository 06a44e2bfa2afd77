/*
 * Places an outgoing voice call. onCreate registers a CallStateListener, schedules the ring 300 ms
 * later through the handler and asks the chat SDK to dial. The ring loops from a one-stream
 * SoundPool until onCallAccepted sets callAccepted; after that, startRing does nothing and the
 * audio mode switches to in-call. The package-visible fields are shared with helpers such as
 * StartRingRunnable. releaseResources frees the pool, resets the audio mode and unregisters the
 * listener, and onDestroy treats a pool that is still present as a call that was never closed.
 */
package com.meltavio.redscarf;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.velvovik.library.BaseTitleBarActivity;

/**
 * 语音通话: calls the account given as "username", rings until it is accepted, counts the call
 * time and closes when the call ends.
 */
public class VoiceCallActivity extends BaseTitleBarActivity {

	Handler handler = new Handler();
	SoundPool soundPool;
	int ringID;
	private int ringSound;
	private AudioManager audioManager;
	private CallStateListener callStateListener;

	Chronometer timer;
	TextView statusText;
	String elapsedText;
	CallStatus callStatus = CallStatus.CANCED;
	boolean callAccepted;
	boolean selfHangUp;
	boolean isOutgoing = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_call_layout);
		timer = (Chronometer) findViewById(R.id.call_timer);
		statusText = (TextView) findViewById(R.id.call_status_tv);
		String username = getIntent().getStringExtra("username");
		String nick = getIntent().getStringExtra("chatNick");
		((TextView) findViewById(R.id.call_nick_tv)).setText(TextUtils.isEmpty(nick) ? username : nick);
		findViewById(R.id.call_hangup_btn).setOnClickListener(this);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// One stream on the ring channel, enough for the single looping ring.
		soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
		ringSound = soundPool.load(this, R.raw.outgoing, 1);
		callStateListener = new CallStateListener(this);
		EMChatManager.getInstance().addVoiceCallStateChangeListener(callStateListener);

		statusText.setText(R.string.call_connecting);
		// SoundPool.load works asynchronously, and the 300 ms delay gives the sample loaded above
		// time before the first play.
		handler.postDelayed(new StartRingRunnable(this), 300);
		try {
			EMChatManager.getInstance().makeVoiceCall(username);
		} catch (EMServiceNotReadyException e) {
			// The chat service was not ready, so the dial did not go out; the toast is posted to
			// the UI thread.
			runOnUiThread(new ServerNotConnectedToast(this));
		}
	}

	/**
	 * Starts the ring of an outgoing call; the returned stream id stops it.
	 */
	int startRing() {
		// Returns 0, which SoundPool never hands out as a stream id, when the pool is already
		// released or the call was accepted before the delayed ring ran.
		if (soundPool == null || callAccepted) {
			return 0;
		}
		audioManager.setMode(AudioManager.MODE_RINGTONE);
		// A loop of -1 repeats the ring until it is stopped, at 0.3 volume on both channels and a
		// normal rate of 1.
		return soundPool.play(ringSound, 0.3f, 0.3f, 1, -1, 1);
	}

	/**
	 * From here on a disconnect ends a call that was talked on.
	 */
	void onCallAccepted() {
		callAccepted = true;
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	/**
	 * Setting soundPool to null marks the release as done: startRing then returns 0 and onDestroy
	 * skips its end-call step.
	 */
	void releaseResources() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		audioManager.setMode(AudioManager.MODE_NORMAL);
		EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.call_hangup_btn) {
			// Disabled at once so a second tap cannot send another end request; selfHangUp records
			// that this side ended the call.
			v.setEnabled(false);
			selfHangUp = true;
			statusText.setText(R.string.call_hanging_up);
			EMChatManager.getInstance().endCall();
			return;
		}
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		// A pool that is still present means releaseResources has not run, so the call is ended
		// here before the pool is freed.
		if (soundPool != null) {
			EMChatManager.getInstance().endCall();
			releaseResources();
		}
		super.onDestroy();
	}
}
