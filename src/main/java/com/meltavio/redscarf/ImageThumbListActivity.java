/*
 * Shows the image files passed under "data" in a checkable grid and, on confirm, carries the
 * checked files back to the publish screen under "selectPhoto".
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.data.FileData;
import com.meltavio.redscarf.adapter.FileGridAdapter;

import java.util.ArrayList;

/**
 * 相册内图片列表：勾选图片后带回发布问题页
 */
public class ImageThumbListActivity extends BaseTitleBarActivity {
	private FileGridAdapter adapter;
	private View confirmButton;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_thumb_list_layout);
		setTitle(R.string.local_album);
		getSupportActionBar().show();
		// The cast is unchecked, so the extra must hold an ArrayList of FileData.
		ArrayList<FileData> files = (ArrayList<FileData>) getIntent().getSerializableExtra("data");
		GridView grid = (GridView) findViewById(R.id.thumb_gridview);
		adapter = new FileGridAdapter(this, files, grid, false);
		grid.setAdapter(adapter);
		// The confirm click is handled by this activity's own onClick.
		confirmButton = createActionbarRightTextButton(R.string.help_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == confirmButton) {
			// 回到已打开的发布问题页，由其 onNewIntent 接收
			Intent intent = new Intent(this, PublishedIssuesActivity.class);
			// CLEAR_TOP removes the screens stacked above the publish screen, and SINGLE_TOP keeps
			// that instance instead of making a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putParcelableArrayListExtra("selectPhoto", adapter.getCheckedFiles());
			startActivity(intent);
			// The checked list is already in the intent, so this grid can close.
			finish();
		}
	}
}
