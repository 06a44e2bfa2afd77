/*
 * Lets the user pick one of four publish scopes, with the one passed as "scope" marked, and keeps
 * the choice in resultIntent for the confirm button.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.velvovik.library.BaseTitleBarActivity;
import com.meltavio.redscarf.adapter.ScopeAdapter;

/**
 * 选择发布范围，结果以 "scope" 带回
 */
public class ReleaseScopeActivity extends BaseTitleBarActivity {
	String[] scopes;
	String scope;
	Intent resultIntent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_scope_layout);
		setTitle(R.string.release_scope);
		getSupportActionBar().show();
		// The label order is the list's row order.
		scopes = new String[] { getString(R.string.all_school), getString(R.string.the_department),
				getString(R.string.girls), getString(R.string.boys) };
		// Null when the caller passes no scope.
		scope = getIntent().getStringExtra("scope");
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new ScopeAdapter(this, scope, scopes));
		listView.setOnItemClickListener(new ScopeItemClickListener(this));
		createActionbarRightTextButton(R.string.help_confirm).setOnClickListener(new ConfirmScopeClickListener(this));
	}
}
