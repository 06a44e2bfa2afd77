/*
 * Click handler that starts UserActivity from the owning adapter's context. It passes the help
 * post's member id as the "memberId" extra.
 */
package com.meltavio.redscarf.adapter;

import android.content.Intent;
import android.view.View;

import com.meltavio.redscarf.UserActivity;
import com.meltavio.redscarf.data.HelpInfo;

class HelpUserClickListener implements View.OnClickListener {
    final HelpAdapter outer;
    final HelpInfo info;

    HelpUserClickListener(HelpAdapter adapter, HelpInfo helpInfo) {
        this.outer = adapter;
        this.info = helpInfo;
    }

    public void onClick(View view) {
        this.outer.context.startActivity(new Intent(this.outer.context, UserActivity.class).putExtra("memberId", this.info.getMemberId()));
    }
}
