/*
 * Shows a grid of expression images, turning each item's drawable name into a resource id when its
 * cell is drawn.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.meltavio.redscarf.R;

import java.util.List;

/**
 * Grid of expression images; each item is the name of an expression's drawable.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_expression, parent, false);
		}
		// getIdentifier looks the name up among this package's drawables and returns 0 if nothing
		// matches; setImageResource(0) then leaves the cell without an image.
		int resId = getContext().getResources().getIdentifier(getItem(position), "drawable",
				getContext().getPackageName());
		((ImageView) convertView.findViewById(R.id.iv_expression)).setImageResource(resId);
		return convertView;
	}
}
