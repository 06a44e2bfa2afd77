/*
 * Edits a name and, for circles, posts it to the server through ApiRequestTask. The confirm and
 * back buttons are handled by listeners that work with newName and shouldSave, and
 * CallNameRequestListener gets the server's answer.
 */
package com.meltavio.redscarf;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.velvovik.library.BaseTitleBarActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置名称: edits the name given as "name" of the kind given as "name_type"; back returns a
 * changed name under "newDes", a circle's name is submitted to the server.
 */
public class SetCallNameActivity extends BaseTitleBarActivity {

	/**
	 * Request code passed to the task, which identifies this request to CallNameRequestListener.
	 */
	static final int REQUEST_CIRCLE_NAME = 24;

	EditText nameEdit;
	String originalName;
	String newName;
	String nameType;
	boolean shouldSave;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_call_name_layout);
		getSupportActionBar().show();
		setTitle(R.string.call_name_title);
		// A missing extra becomes the text "null", because String.valueOf turns null into that
		// string.
		nameType = String.valueOf(getIntent().getStringExtra("name_type"));
		originalName = getIntent().getStringExtra("name");
		nameEdit = (EditText) findViewById(R.id.call_name_edit);
		nameEdit.setText(originalName);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.call_name_submitting));
		findViewById(R.id.call_name_ok_btn).setOnClickListener(new CallNameValidateClickListener(this));
		// The back button goes through CallNameSaveClickListener instead of closing at once.
		getHomeBackBtn().setOnClickListener(new CallNameSaveClickListener(this));
	}

	/**
	 * newName must be set before this call; it is sent with nameType as form fields in a POST to
	 * /circle/name.
	 */
	void submitCircleName() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", nameType));
		params.add(new BasicNameValuePair("name", newName));
		new ApiRequestTask(ApiClient.getInstance(), this, new CallNameRequestListener(this),
				REQUEST_CIRCLE_NAME, "POST", "/circle/name", params, null).execute();
	}
}
