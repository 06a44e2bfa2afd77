/*
 * Opens the detail screen for a tapped help entry and passes the entry under "helpInfo". List
 * positions are offset by one, so position 1 maps to helpList index 0.
 */
package com.meltavio.redscarf.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavio.redscarf.HelpInfoActivity;

class HelpItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HomeFragment homeFragment;

    HelpItemClickListener(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        homeFragment.startActivity(new Intent(homeFragment.context, HelpInfoActivity.class).putExtra("helpInfo",
                homeFragment.helpList.get(position - 1)));
    }

}
