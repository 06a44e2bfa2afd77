/*
 * Posts the user's state number to the user endpoint in the background and gives the DataResponse
 * to the callback as request id 4. The request carries the token, the state and a sign over both.
 * No onPreExecute is overridden, so this task calls onReceivedData and onRequestEnd but not
 * onRequestStart.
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

class SetUserStateTask extends AsyncTask<Void, Void, DataResponse> {

    final ApiClient client;
    final Context context;
    final com.velvovik.library.RequestCallback callback;
    final int state;

    SetUserStateTask(ApiClient client, Context context,
                            com.velvovik.library.RequestCallback callback, int state) {
        this.client = client;
        this.context = context;
        this.callback = callback;
        this.state = state;
    }

    private DataResponse sendUserState() {
        String url = ApiClient.baseUrl + ApiClient.userPath;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", client.getToken()));
        params.add(new BasicNameValuePair("state", String.valueOf(state)));
        params.add(new BasicNameValuePair("sign", client.sign(params)));
        Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
        // The state is passed along with the reply bundle when the DataResponse is built.
        return DataResponse.create(bundle, Integer.valueOf(state));
    }

    /**
     * Sends up to three times: first, then again after refreshToken if the reply has error code
     * 40101 or 40102, then a third time after a successful reLogin. The third reply is returned
     * without checking its code. A failed reLogin or any null reply makes the result null.
     */
    protected DataResponse runWithRetry(Void... voids) {
        DataResponse dataResponse = sendUserState();
        if (dataResponse == null) {
            return null;
        }
        if (dataResponse.getErrorCode() == 40101
                || dataResponse.getErrorCode() == 40102) {
            this.client.refreshToken();
            dataResponse = sendUserState();
            if (dataResponse == null) {
                return null;
            }
        }
        if (dataResponse.getErrorCode() == 40101
                || dataResponse.getErrorCode() == 40102) {
            if (!AppUtils.reLogin(context)) {
                Logger.debug("401", "setUserState");
                return null;
            } else {
                return sendUserState();
            }
        }
        return dataResponse;
    }

    @Override
    protected DataResponse doInBackground(Void... params) {
        return runWithRetry(params);
    }

    /**
     * A null result also reaches onReceivedData, and onRequestEnd(4) follows in every case.
     */
    protected void deliverResult(DataResponse result) {
        super.onPostExecute(result);
        callback.onReceivedData(4, result, -1);
        callback.onRequestEnd(4);
    }

    @Override
    protected void onPostExecute(DataResponse result) {
        deliverResult(result);
    }
}
