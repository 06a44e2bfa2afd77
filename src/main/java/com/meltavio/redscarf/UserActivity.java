/*
 * Hosts a single UserFragment in the window's content area, adding it once for each fresh start of
 * the activity.
 */
package com.meltavio.redscarf;

import android.os.Bundle;

import com.velvovik.library.BaseTitleBarActivity;
import com.meltavio.redscarf.fragment.UserFragment;

/**
 * 他人的资料页：以 "memberId" 打开，由 UserFragment 显示资料、加减好友和聊天
 */
public class UserActivity extends BaseTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start: after a recreation the fragment manager restores the existing
		// fragment, and adding another would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new UserFragment()).commit();
		}
	}
}
