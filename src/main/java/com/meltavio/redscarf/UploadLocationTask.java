/*
 * Posts the current coordinate, read from the static LocationState.location, to the user endpoint
 * in the background. The reply is not read and no callback is told. The coordinate is sent as
 * longitude then latitude joined by a comma, for example "116.4,39.9".
 */
package com.meltavio.redscarf;

import android.os.AsyncTask;

import com.velvovik.library.support.NetConnection;
import com.meltavio.redscarf.util.LocationState;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class UploadLocationTask extends AsyncTask<Void, Void, Void> {

    final ApiClient client;

    UploadLocationTask(ApiClient client) {
        this.client = client;
    }

    protected Void uploadLocation(Void... voids) {
        String url = ApiClient.baseUrl + ApiClient.userPath;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", this.client.getToken()));
        // LocationState.location must be set before execute, because it is read here with no null
        // check.
        params.add(new BasicNameValuePair("coordinate", LocationState.location.getLongitude() + "," + LocationState.location.getLatitude()));
        params.add(new BasicNameValuePair("sign", this.client.sign(params)));
        NetConnection.sendRequest(url, "POST", params, null);
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return uploadLocation(params);
    }
}
