/*
 * Request listener for reporting the push user id to the server. A reply with code 200 records the
 * bind state and bind info in AppConfig; any other code only logs the error message.
 */
package com.meltavio.redscarf.push;

import android.content.Context;

import com.velvovik.library.AppConfig;
import com.velvovik.library.RequestListener;
import com.velvovik.library.data.BaseData;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.Logger;

class BindCallback implements RequestListener {

    final PushMessageReceiver receiver;
    final Context context;

    BindCallback(PushMessageReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;

    }


    @Override
    public void onReceivedData(int dataType, Object data, int error) {

        // A null response is ignored, so nothing is logged or saved.
        if (data != null) {
            // The data must be a BaseData, or this cast throws.
            BaseData result = (BaseData) data;
            if (result.getCode() == 200) {
                Logger.info(PushMessageReceiver.TAG, "onMessage: bindGksuccess");
                AppConfig.savePushBindState(context, true, AppUtils.getBindInfo(context));
            } else {
                Logger.info(PushMessageReceiver.TAG, "onMessage:bindGkFail" + result.getErrorMsg());
            }
        }

    }

    @Override
    public void onRequestEnd(int dataType) {}

    @Override
    public void onRequestStart(int dataType) {}
}
