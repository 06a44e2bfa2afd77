package com.meltavio.redscarf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * A confirm screen started for a result: shows "title" and "msg", with a cancel button when
 * "cancel" is set. OK returns RESULT_OK with the extras it was started with, such as "position".
 */
public class AlertDialog extends Activity implements View.OnClickListener {

	/**
	 * Shows the title and message it was started with, and the cancel button only when "cancel" is
	 * true.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		String title = getIntent().getStringExtra("title");
		TextView titleView = (TextView) findViewById(R.id.alert_title);
		titleView.setText(title);
		// With no title, the view is hidden rather than left as an empty line.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
		findViewById(R.id.alert_cancel).setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		findViewById(R.id.alert_ok).setOnClickListener(this);
		findViewById(R.id.alert_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.alert_ok) {
			// The starting intent goes back as the result, so the caller gets its own extras back,
			// such as "position".
			setResult(RESULT_OK, getIntent());
		}
		// Cancel finishes with no result set, which the caller receives as RESULT_CANCELED.
		finish();
	}
}
