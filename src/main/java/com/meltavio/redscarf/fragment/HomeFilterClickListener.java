/*
 * Opens the filter screen for a result and passes the current filterType under "curr_filter" so it
 * can show the active choice. Request code 1 marks the reply when it returns to the home fragment.
 */
package com.meltavio.redscarf.fragment;

import android.content.Intent;
import android.view.View;

import com.meltavio.redscarf.HelpFilterActivity;

class HomeFilterClickListener implements android.view.View.OnClickListener {
    final HomeFragment homeFragment;

    HomeFilterClickListener(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.startActivityForResult(new Intent(homeFragment.context, HelpFilterActivity.class).putExtra("curr_filter",
                homeFragment.filterType), 1);
    }
}
