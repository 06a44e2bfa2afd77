/*
 * Uploads the device token to the user endpoint in the background and passes the result to an
 * optional callback as request id 22. The request carries device_token, token and a sign over
 * both, and the raw response string is logged. Unlike the other tasks, this one calls neither
 * onRequestStart nor onRequestEnd.
 */
package com.meltavio.redscarf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.velvovik.library.data.DataResponse;
import com.velvovik.library.support.NetConnection;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.Logger;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The String arguments given to execute are not read; the device token comes from the constructor.
 */
class UploadDeviceTokenTask extends AsyncTask<String, Void, Object> {

    final ApiClient client;
    final Context context;
    final com.velvovik.library.RequestCallback callback;
    final String deviceToken;

    UploadDeviceTokenTask(ApiClient client, Context context,
                                 com.velvovik.library.RequestCallback callback, String deviceToken) {
        this.client = client;
        this.context = context;
        this.callback = callback;
        this.deviceToken = deviceToken;
    }

    private DataResponse sendDeviceToken() {
        String url = ApiClient.baseUrl + ApiClient.userPath;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("device_token", this.deviceToken));
        params.add(new BasicNameValuePair("token", client.getToken()));
        params.add(new BasicNameValuePair("sign", client.sign(params)));
        Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
        // Assumes sendRequest returns a non-null bundle.
        Logger.log("bundle", "response:" + bundle.getString("response"));
        return DataResponse.create(bundle);
    }

    /**
     * Sends up to three times. After the first reply, a reply with error code 40101 or 40102
     * triggers refreshToken and a resend. If the code repeats, a reLogin is tried, and on success
     * the third reply is returned unchecked. A failed reLogin or a null reply gives null, which is
     * also passed to the callback.
     */
    protected Object runWithRetry(String... strings) {
        DataResponse dataResponse = sendDeviceToken();
        if (dataResponse == null) {
            return null;
        }
        if (dataResponse.getErrorCode() == 40101
                || dataResponse.getErrorCode() == 40102) {
            this.client.refreshToken();
            dataResponse = sendDeviceToken();
            if (dataResponse == null) {
                return null;
            }
        }
        if (dataResponse.getErrorCode() == 40101
                || dataResponse.getErrorCode() == 40102) {
            if (!AppUtils.reLogin(this.context)) {
                return null;
            } else {
                return sendDeviceToken();
            }
        }
        return dataResponse;
    }

    @Override
    protected Object doInBackground(String... params) {
        return runWithRetry(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A null callback is allowed, and the result is then dropped.
        if (this.callback != null)
            this.callback.onReceivedData(22, result, -1);
    }
}
