/*
 * Dialog click listener that passes its stored context and file data to AppUtils.handleItem,
 * ignoring the dialog argument.
 */
package com.meltavio.redscarf.util;

import android.app.Dialog;
import android.content.Context;

import com.velvovik.library.DialogClickListener;
import com.velvovik.library.util.AppUtils;

final class ContextDataClickListener implements DialogClickListener {
    final Context context;
    final com.velvovik.library.data.FileData data;

    ContextDataClickListener(Context context, com.velvovik.library.data.FileData data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public void onClick(Dialog dialog) {
        AppUtils.handleItem(context, data);
    }
}
