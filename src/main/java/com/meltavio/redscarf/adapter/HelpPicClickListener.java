/*
 * Item-click handler for a help post's picture grid. The clicked position indexes the post's image
 * URL list, and the matching URL goes into the "url" extra when PreviewPicActivity is started from
 * the adapter's context. Grid positions must follow the order of getImageUrls.
 */
package com.meltavio.redscarf.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavio.redscarf.PreviewPicActivity;
import com.meltavio.redscarf.data.HelpInfo;

class HelpPicClickListener implements AdapterView.OnItemClickListener {
    final HelpAdapter outer;
    final HelpInfo info;

    HelpPicClickListener(HelpAdapter adapter, HelpInfo helpInfo) {
        this.outer = adapter;
        this.info = helpInfo;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.outer.context.startActivity(new Intent(this.outer.context,
                PreviewPicActivity.class).putExtra("url",
                this.info.getImageUrls().get(position)));
    }
}
