/*
 * Pre-draw hook that re-runs adjustLayout on the top, bottom and root views before every frame and
 * returns true so drawing goes ahead.
 */
package com.meltavio.redscarf;

import android.view.ViewTreeObserver;

class HelpSolveLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final HelpSolveActivity activity;

    HelpSolveLayoutListener(HelpSolveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.adjustLayout(activity.topView, activity.bottomView, activity.rootView);
        return true;
    }
}
