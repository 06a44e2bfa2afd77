package com.meltavio.redscarf.fragment;

import android.content.Intent;
import android.view.View;

import com.velvovik.library.AppConfig;
import com.meltavio.redscarf.NotifycationActivity;

/**
 * Opening the notifications resets the stored push count to 0, so the badge clears on the next
 * onResume.
 */
class SystemNotifyClickListener implements View.OnClickListener {
    final MessageFragment messageFragment;

    SystemNotifyClickListener(MessageFragment messageFragment) {
        super();
        this.messageFragment = messageFragment;
    }

    @Override
    public void onClick(View v) {
        AppConfig.savePushMessageCount(messageFragment.getActivity(), 0);
        messageFragment.startActivity(new Intent(messageFragment.getActivity(), NotifycationActivity.class));
    }

}
