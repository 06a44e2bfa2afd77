/*
 * Sends a help request in the background and hands the parsed HelpInfo to the callback as request
 * id 5. The type field picks the request. The CREATE ordinal POSTs range, content and, when
 * non-empty, tag and images. The DETAILS ordinal GETs one help by help_id. Any other value sends a
 * GET with only token and sign. onRequestStart runs before the work; onReceivedData and then
 * onRequestEnd run after it.
 */
package com.meltavio.redscarf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvovik.library.support.NetConnection;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.Logger;
import com.meltavio.redscarf.data.HelpInfo;
import com.meltavio.redscarf.util.HelpPageMode;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class HelpTask extends AsyncTask<Void, Void, HelpInfo> {

    final ApiClient client;
    final com.velvovik.library.RequestCallback callback;
    final int type;
    final String range;
    final String tag;
    final String images;
    final String content;
    final String helpId;

    HelpTask(ApiClient client, com.velvovik.library.RequestCallback callback, int type,
                    String range, String tag, String images, String content, String helpId) {
        this.client = client;
        this.callback = callback;
        this.type = type;
        this.range = range;
        this.tag = tag;
        this.images = images;
        this.content = content;
        this.helpId = helpId;
    }

    private HelpInfo requestHelp() {
        String url = ApiClient.baseUrl + ApiClient.helpPath;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", client.getToken()));
        String method = "GET";
        if (this.type == HelpPageMode.CREATE.ordinal()) {
            params.add(new BasicNameValuePair("range", this.range));
            if (!TextUtils.isEmpty(this.tag)) {
                params.add(new BasicNameValuePair("tag", this.tag));
            }
            if (!TextUtils.isEmpty(this.images)) {
                params.add(new BasicNameValuePair("images", this.images));
            }
            params.add(new BasicNameValuePair("content", this.content));
            method = "POST";
        } else if (this.type == HelpPageMode.DETAILS.ordinal()) {
            params.add(new BasicNameValuePair("help_id", this.helpId));
            method = "GET";
        }
        // The sign is added last so it is computed over every parameter before it; a parameter
        // added after this line would not be covered.
        params.add(new BasicNameValuePair("sign", client.sign(params)));
        Bundle bundle = NetConnection.sendRequest(url, method, params, null);
        return HelpInfo.fromBundle(bundle);
    }

    /**
     * Sends at most three times. If the reply has error code 40101 or 40102, the token is
     * refreshed and the request is resent. If the same code comes back, a re-login is tried, and
     * on success the third reply is returned without checking its code. A failed re-login or a
     * null reply at any step gives null.
     */
    protected HelpInfo runWithRetry(Void[] voids) {
        HelpInfo result = requestHelp();
        if (result == null) {
            return null;
        }
        if (result.getErrorCode() == 40101
                || result.getErrorCode() == 40102) {
            client.refreshToken();
            result = requestHelp();
            if (result == null) {
                return null;
            }
        }
        if (result.getErrorCode() == 40101
                || result.getErrorCode() == 40102) {
            // The callback is cast to Context here, so for this task the callback must also be a
            // Context.
            if (!AppUtils.reLogin((Context) callback)) {
                Logger.debug("401", "createConfirm");
                return null;
            } else {
                return requestHelp();
            }
        }
        return result;
    }

    @Override
    protected HelpInfo doInBackground(Void... params) {
        return runWithRetry(params);
    }

    /**
     * A null result is passed on as well, so the callback has to handle it.
     */
    protected void deliverResult(HelpInfo result) {
        super.onPostExecute(result);
        callback.onReceivedData(5, result, -1);
        callback.onRequestEnd(5);
    }

    @Override
    protected void onPostExecute(HelpInfo result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onRequestStart(5);
    }
}
