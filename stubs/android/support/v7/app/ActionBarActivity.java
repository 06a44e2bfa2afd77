/*
 * Plain stand-in for appcompat-v7's ActionBarActivity (appcompat is not served): a support-v4
 * FragmentActivity whose support action bar wraps the framework action bar of its window.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new ActionBar(getActionBar());
        }
        return supportActionBar;
    }
}
