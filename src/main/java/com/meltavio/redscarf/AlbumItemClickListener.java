/*
 * Handles a tap in the album grid. The tapped entry's image URL is the key into the activity's
 * album map, and that album's files go to the thumbnail list screen.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvovik.library.data.FileData;
import com.meltavio.redscarf.util.ListItem;

import java.util.ArrayList;
import java.util.List;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{
	final LocalAlbumActivity activity;
	
	AlbumItemClickListener(LocalAlbumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ListItem item = activity.albumList.get(position);
		List<FileData> list = activity.albumMap.get(item.getImageUrl());
		Intent intent = new Intent(activity,
				ImageThumbListActivity.class);

		// The cast needs the stored list to be an ArrayList. If the key is absent, null is passed
		// as the extra.
		intent.putExtra("data", (ArrayList<FileData>) list);
		activity.startActivity(intent);
	}
}
