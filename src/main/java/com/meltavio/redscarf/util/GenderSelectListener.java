/*
 * Callback interface that receives the gender string chosen in a selection popup.
 */
package com.meltavio.redscarf.util;

/**
 * 性别选择结果回调
 */
public interface GenderSelectListener {

	void onGenderSelected(String gender);
}
