/*
 * Shows a fixed "find" screen with two rows: one opens the friends list and the other opens the
 * product list. onCreateView inflates the layout once, points both rows at this fragment's
 * onClick, and returns that same view on later calls.
 */
package com.meltavio.redscarf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.redscarf.FriendsActivity;
import com.meltavio.redscarf.ProductRidiculeListActivity;
import com.meltavio.redscarf.R;

public class FindFragment extends Fragment implements View.OnClickListener {

	private TextView titleTv;
	private TextView titleAllTv;
	private ImageView titleRightImg;
	private View rootView;
	private Context context;

	private void initViews() {
		titleTv = (TextView) rootView.findViewById(R.id.title_title_tv);
		titleAllTv = (TextView) rootView.findViewById(R.id.title_all_tv);
		titleRightImg = (ImageView) rootView.findViewById(R.id.title_right_img);
		rootView.findViewById(R.id.product_ridicule_ll).setOnClickListener(this);
		titleTv.setText(R.string.find);
		// The shared title bar keeps only its centre text here; the "all" label and the right
		// image stay invisible but still take their space.
		titleAllTv.setVisibility(View.INVISIBLE);
		titleRightImg.setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.find_find_ll).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.find_find_ll:
				startActivity(new Intent(context, FriendsActivity.class));
				break;
			case R.id.product_ridicule_ll:
				startActivity(new Intent(getActivity(), ProductRidiculeListActivity.class));
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view is inflated and wired only on the first call; later calls return the cached
		// view as it was left.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.find_layout, container,
					false);
			context = getActivity();
			initViews();
		}
		// The cached view can still be attached to the container from the previous call, and
		// returning a view that already has a parent makes the framework throw, so it is detached
		// first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
