/*
 * Finishes the activity hosting the home fragment when its back control is tapped; the fragment's
 * context must be an Activity for the cast to succeed.
 */
package com.meltavio.redscarf.fragment;

import android.app.Activity;
import android.view.View;

class HomeBackClickListener implements android.view.View.OnClickListener {
    final HomeFragment homeFragment;

    HomeBackClickListener(HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        ((Activity)homeFragment.context).finish();
    }
}
