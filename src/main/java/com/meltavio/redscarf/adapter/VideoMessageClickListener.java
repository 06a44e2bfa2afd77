package com.meltavio.redscarf.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.VideoMessageBody;
import com.meltavio.redscarf.ShowVideoActivity;

/**
 * Tapping a video message plays it: from its local file, or downloaded from its remote one.
 */
class VideoMessageClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final VideoMessageBody body;

	VideoMessageClickListener(ChatMessageAdapter adapter, VideoMessageBody body) {
		this.adapter = adapter;
		this.body = body;
	}

	@Override
	public void onClick(View v) {
		// The local path may be null or empty. ShowVideoActivity then derives a cache path from
		// the remote one.
		adapter.activity.startActivity(new Intent(adapter.activity, ShowVideoActivity.class)
				.putExtra("localpath", body.getLocalUrl()).putExtra("remotepath", body.getRemoteUrl()));
	}
}
