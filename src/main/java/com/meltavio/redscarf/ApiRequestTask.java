package com.meltavio.redscarf;

import android.content.Context;
import android.os.AsyncTask;

import com.velvovik.library.RequestCallback;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Runs one ApiClient request off the UI thread and hands its parsed reply to the listener, which
 * may be null, under the request id.
 */
class ApiRequestTask extends AsyncTask<Void, Void, Object> {

    final ApiClient client;
    final Context context;
    final RequestCallback listener;
    final int requestType;
    final String method;
    final String path;
    final List<NameValuePair> params;
    final Object tag;

    ApiRequestTask(ApiClient client, Context context, RequestCallback listener, int requestType,
                   String method, String path, List<NameValuePair> params, Object tag) {
        this.client = client;
        this.context = context;
        this.listener = listener;
        this.requestType = requestType;
        this.method = method;
        this.path = path;
        this.params = params;
        this.tag = tag;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            // Runs on the UI thread before the request starts.
            listener.onRequestStart(requestType);
        }
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // Runs off the UI thread; it may block through a token refresh, a re-login and up to three
        // sends.
        return client.request(context, requestType, method, path, params, tag);
    }

    /**
     * Status 1 tells the listener that no readable reply came back.
     */
    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            // Every reply that was read, including non-200 codes, comes as -1, so listeners check
            // the code themselves.
            listener.onReceivedData(requestType, result, result == null ? 1 : -1);
            // The end is reported only after the data has been delivered.
            listener.onRequestEnd(requestType);
        }
    }
}
