/*
 * Plain stand-in for appcompat-v7's ActionBar (appcompat is not served): it hands each call on to
 * the framework action bar of the activity. The first commit also calls it by obfuscated names;
 * they stand for: a() getCustomView, a(int) setCustomView, a(Drawable) setBackgroundDrawable,
 * a(false) setDisplayShowHomeEnabled, c(false) setDisplayShowTitleEnabled,
 * d(true) setDisplayShowCustomEnabled, c() show, d() hide.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public View getCustomView() {
        return bar.getCustomView();
    }

    public void setCustomView(int resId) {
        bar.setCustomView(resId);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }

    public void setDisplayShowHomeEnabled(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }

    public void setDisplayShowTitleEnabled(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }

    public void setDisplayShowCustomEnabled(boolean show) {
        bar.setDisplayShowCustomEnabled(show);
    }

    public void show() {
        bar.show();
    }

    public void hide() {
        bar.hide();
    }
}
