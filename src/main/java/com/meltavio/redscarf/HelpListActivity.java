/*
 * Adds one HomeFragment to the help_list_content container when created; the screen has no other
 * behaviour of its own.
 */
package com.meltavio.redscarf;

import android.os.Bundle;

import com.velvovik.library.BaseTitleBarActivity;
import com.meltavio.redscarf.fragment.HomeFragment;

/**
 * 我的求助 / 我的帮助：以 "requestType" 和 "memberId" 打开，列表由 HomeFragment 的成员模式显示
 */
public class HelpListActivity extends BaseTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_list_layout);
		getSupportFragmentManager().beginTransaction().add(R.id.help_list_content, new HomeFragment()).commit();
	}
}
