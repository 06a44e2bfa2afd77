/*
 * Opens the picture preview for a tapped image. It passes the URL at the tapped position in
 * helpInfo's image list as the url extra, so the grid's item order must match that list.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {
    final HelpInfoActivity activity;

    PreviewItemClickListener(HelpInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.startActivity(new Intent(
                activity, PreviewPicActivity.class).putExtra("url", activity.helpInfo.getImageUrls().get(position)));

    }
}
