/*
 * Moves a marker image over the tapped filter row and, after a short delay, hands the chosen index
 * back through a timer. The row index comes from the row's tag, and the marker position is that
 * index times the row height.
 */
package com.meltavio.redscarf;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvovik.library.BaseTitleBarActivity;

/**
 * 首页求助筛选：四行选项（全校、本院系、女生、男生），选中后标记移到该行，稍后带回 "filter"
 */
public class HelpFilterActivity extends BaseTitleBarActivity {
	int filterIndex;// 选中的筛选项，ContactFilter 的序号
	int itemHeight;
	/**
	 * The marker's current position in pixels; each animation starts here, so it is updated after
	 * every move.
	 */
	int offset;
	private ImageView selectImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_filter_layout);
		setTitle(R.string.help_filter);
		getSupportActionBar().show();
		filterIndex = getIntent().getIntExtra("curr_filter", 0);
		LinearLayout layout = (LinearLayout) findViewById(R.id.filter_items_ll);
		selectImage = (ImageView) findViewById(R.id.select_img);
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new ImageOffsetLayoutListener(this, layout, selectImage));
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only rows tagged with a numeric string select a filter; other clicks stop here after the
		// base handling.
		if (!(v.getTag() instanceof String)) {
			return;
		}
		filterIndex = Integer.parseInt((String) v.getTag());
		// With itemHeight 120 and tag "2", the marker moves to 240.
		int newOffset = filterIndex * itemHeight;
		TranslateAnimation animation = new TranslateAnimation(0, 0, offset, newOffset);
		// Keeps the marker at its end point after the 200 ms slide, since a view animation does
		// not move the view itself.
		animation.setFillAfter(true);
		animation.setDuration(200);
		selectImage.startAnimation(animation);
		offset = newOffset;
		new FilterResultTimer(this, 300, 300).start();
	}
}
