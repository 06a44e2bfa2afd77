/*
 * Opens the help detail screen for a tapped notification, passing that notification's uuid as the
 * helpId extra.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavio.redscarf.data.NotifyInfoData;

/**
 * 查看查看通知详情的数据信息
 *
 */
class NotifyItemClickListener implements AdapterView.OnItemClickListener
{
	final NotifycationActivity activity;
	NotifyItemClickListener(NotifycationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// The item id, not the position, indexes notifications. This works only while the
		// adapter's getItemId returns the list index.
		NotifyInfoData notifyInfoData = activity.notifications.get((int)arg3);
		String uuid = notifyInfoData.getUuid();
		//传递通知信息的uuid
		Intent intent = new Intent(activity,HelpInfoActivity.class);
		intent.putExtra("helpId", uuid);
		activity.startActivity(intent);
		
	}
}
