/*
 * Handles taps in the chat screen's emoji grid. A tapped icon name is looked up by reflection as a
 * public static field of SmileUtils, and that field's string is turned into smiley text and
 * appended to the input box. The delete entry instead removes what sits just before the cursor.
 */
package com.meltavio.redscarf;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavio.redscarf.adapter.ExpressionAdapter;
import com.meltavio.redscarf.util.SmileUtils;

import java.lang.reflect.Field;

class ExpressionClickListener implements AdapterView.OnItemClickListener {

    final ChatActivity activity;
    final ExpressionAdapter adapter;

    ExpressionClickListener(ChatActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String filename = this.adapter.getItem(position);
        try {
            // Taps only act while buttonSetModeKeyboard is not visible; otherwise nothing happens.
            if (activity.buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {

                if (filename != "delete_expression") { // 不是删除键，显示表情
                    @SuppressWarnings("rawtypes")
                    Class clz = Class.forName("com.meltavio.redscarf.util.SmileUtils");
                    // If no public field has this name, getField throws, the catch below takes it,
                    // and the text stays unchanged.
                    Field field = clz.getField(filename);
                    activity.mEditTextContent.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
                } else { // 删除文字或者表情
                    if (!TextUtils.isEmpty(activity.mEditTextContent.getText())) {

                        int selectionStart = activity.mEditTextContent.getSelectionStart();// 获取光标的位置
                        // At cursor position 0 there is nothing before the cursor to delete.
                        if (selectionStart > 0) {
                            String body = activity.mEditTextContent.getText().toString().substring(0, selectionStart);
                            // Deletion works back from the cursor. If the text from the last "["
                            // to the cursor is a known smiley key, that whole span is removed;
                            // otherwise only one character is. Example: with "hi[abc]" and the
                            // cursor at 7, "[" is at 2, so substring(2, 7) is "[abc]" and all five
                            // characters go if it is a key.
                            int tempStart = body.lastIndexOf("[");// 获取最后一个表情的位置
                            if (tempStart != -1) {
                                CharSequence cs = body.substring(tempStart, selectionStart);
                                if (SmileUtils.containsKey(cs.toString()))
                                    activity.mEditTextContent.getEditableText().delete(tempStart, selectionStart);
                                else
                                    activity.mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                            } else {
                                activity.mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }

                    }
                }

            }

        } catch (Exception e) {

        }

    }
}
