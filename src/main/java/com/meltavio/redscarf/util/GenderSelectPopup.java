/*
 * Popup offering male and female buttons. A tap reads the matching label from string resources and
 * reports it to the listener only when it differs from the gender passed in. The popup closes in
 * both cases. It spans the screen width minus 30 dp and wraps its content height.
 */
package com.meltavio.redscarf.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvovik.library.util.AppUtils;
import com.meltavio.redscarf.R;

/**
 * 性别选择
 */
public class GenderSelectPopup extends PopupWindow implements View.OnClickListener {

	private String selectedGender;
	private Activity mActivity;
	private GenderSelectListener listener;
	private String currentGender;

	public GenderSelectPopup(Activity activity,
			GenderSelectListener listener,
			String currentGender) {
		super();
		this.mActivity = activity;
		this.listener = listener;
		this.currentGender = currentGender;
		LayoutInflater mInflater = LayoutInflater.from(activity);
		View view = mInflater.inflate(R.layout.gender_select_layout, null);
		Button man = (Button) view.findViewById(R.id.gender_male);
		Button woman = (Button) view.findViewById(R.id.gender_female);

		man.setOnClickListener(this);
		woman.setOnClickListener(this);
		setContentView(view);
		setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.transparent));
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		setWidth(dm.widthPixels - AppUtils.dipToPx(activity, 30.0F));
		setHeight(LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable with a background drawable set lets a tap outside
		// the popup or the back key dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		update();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gender_male:
			selectedGender = mActivity.getString(R.string.man);
			break;
		case R.id.gender_female:
			selectedGender = mActivity.getString(R.string.woman);
			break;
		default:
			break;
		}

		// This compares localized labels, so currentGender must come from the same string
		// resources to match. Choosing the current value just closes the popup without a callback.
		if (selectedGender.equals(currentGender)) {
			dismiss();
		} else {
			listener.onGenderSelected(selectedGender);
			dismiss();
		}

	}

}
