/*
 * Updates the user's profile in the background and reports the resulting MemberData to the
 * callback as request id 4. Only the non-empty values among nickname, profile, university,
 * department, attend_year and gender are sent, along with the token and a sign. With an avatar
 * stream the request is multipart; without one it is a plain POST. Each reply is stored in the
 * shared ApiClient.lastMemberData and saved to the stored user info when its code is 200. On error
 * code 40101 or 40102 the session is cleared and the request is sent once more.
 */
package com.meltavio.redscarf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvovik.library.support.NetConnection;
import com.velvovik.library.util.MultipartRequest;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.util.RSUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class UpdateProfileTask extends AsyncTask<Void, Void, MemberData> {

    final ApiClient client;
    final com.velvovik.library.RequestCallback callback;
    final String nickname;
    final String profile;
    final String university;
    final String department;
    final String attendYear;
    final String gender;
    /**
     * The first request reads this stream to the end and closes it, so a caller cannot reuse it
     * afterwards.
     */
    final InputStream avatarStream;
    final Context context;

    UpdateProfileTask(ApiClient client, com.velvovik.library.RequestCallback callback,
                      String nickname, String profile, String university, String department,
                      String attendYear, String gender, InputStream avatarStream, Context context) {
        this.client = client;
        this.callback = callback;
        this.nickname = nickname;
        this.profile = profile;
        this.university = university;
        this.department = department;
        this.attendYear = attendYear;
        this.gender = gender;
        this.avatarStream = avatarStream;
        this.context = context;
    }

    protected MemberData uploadProfile(Void... voids) {
        String url = ApiClient.baseUrl + ApiClient.userPath;
        // This list is built even on the multipart path, because the sign for the form fields is
        // computed from it.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", client.getToken()));
        if (!TextUtils.isEmpty(this.nickname)) {
            params.add(new BasicNameValuePair("nickname", this.nickname));
        }
        if (!TextUtils.isEmpty(this.profile)) {
            params.add(new BasicNameValuePair("profile", this.profile));
        }
        if (!TextUtils.isEmpty(this.university)) {
            params.add(new BasicNameValuePair("university", this.university));
        }
        if (!TextUtils.isEmpty(this.department)) {
            params.add(new BasicNameValuePair("department", this.department));
        }
        if (!TextUtils.isEmpty(this.attendYear)) {
            params.add(new BasicNameValuePair("attend_year", this.attendYear));
        }
        if (!TextUtils.isEmpty(this.gender)) {
            params.add(new BasicNameValuePair("gender", this.gender));
        }

        // With an avatar, the body is multipart with the image as the "file" part; without one, it
        // is a plain signed POST. The image is read once, so a second request sends it again.
        ByteArrayOutputStream avatar = new ByteArrayOutputStream();
        if (avatarStream != null) {
            try {
                // The form fields mirror params one by one. The sign below is computed over
                // params, not over the form, so both lists must change together when a field is
                // added or removed.
                MultipartRequest httpRequest = new MultipartRequest(url, "UTF-8");
                httpRequest.addFormField("token", client.getToken());
                if (!TextUtils.isEmpty(this.nickname)) {
                    httpRequest.addFormField("nickname", this.nickname);
                }
                if (!TextUtils.isEmpty(this.profile)) {
                    httpRequest.addFormField("profile", this.profile);
                }
                if (!TextUtils.isEmpty(this.university)) {
                    httpRequest.addFormField("university", this.university);
                }
                if (!TextUtils.isEmpty(this.department)) {
                    httpRequest.addFormField("department", this.department);
                }
                if (!TextUtils.isEmpty(this.attendYear)) {
                    httpRequest.addFormField("attend_year", this.attendYear);
                }
                if (!TextUtils.isEmpty(this.gender)) {
                    httpRequest.addFormField("gender", this.gender);
                }
                // params holds no sign entry yet at this point, so the sign covers only the token
                // and the profile fields.
                httpRequest.addFormField("sign", client.sign(params));
                byte[] buffer = new byte[8192];
                // Copies the stream in 8192-byte chunks. A 20000-byte image takes reads of 8192,
                // 8192 and 3616 bytes before read returns -1.
                for (int n; (n = this.avatarStream.read(buffer)) != -1; ) {
                    avatar.write(buffer, 0, n);
                }
                this.avatarStream.close();
                httpRequest.addFilePart("file", new ByteArrayInputStream(avatar.toByteArray()), "avatar.jpg");
                // The shared static field holds the reply, and this method also returns it at the
                // end.
                ApiClient.lastMemberData = MemberData.create(httpRequest.finish());
            } catch (IOException e) {
                e.printStackTrace();
                // A failed upload has no reply: the callback receives null.
                return null;
            }
        } else {
            params.add(new BasicNameValuePair("sign", client.sign(params)));
            Bundle bundle = NetConnection.sendRequest(url, "POST", params, null);
            ApiClient.lastMemberData = MemberData.create(bundle);
        }
        // When MemberData.create gives null, nothing is saved and the method returns null at its
        // end.
        if (ApiClient.lastMemberData != null) {
            // A 200 reply is saved here before the error-code check; the two checks do not depend
            // on each other.
            if (ApiClient.lastMemberData.getCode() == 200) {
                RSUtils.setUserInfoData(this.context, ApiClient.lastMemberData);
            }
            if (ApiClient.lastMemberData.getErrorCode() == 40101
                    || ApiClient.lastMemberData.getErrorCode() == 40102) {
                ApiClient.lastMemberData.setErrorCode(0);
                // The session is cleared before the token is read again, so the retry carries
                // whatever getToken returns after clearing.
                client.clearSession(this.context);
                // The retry list is rebuilt from scratch because on the plain path params already
                // ends with the first request's sign.
                ArrayList<NameValuePair> secondParams = new ArrayList<NameValuePair>();
                secondParams.add(new BasicNameValuePair("token", client.getToken()));
                if (!TextUtils.isEmpty(this.nickname)) {
                    secondParams.add(new BasicNameValuePair("nickname", this.nickname));
                }
                if (!TextUtils.isEmpty(this.profile)) {
                    secondParams.add(new BasicNameValuePair("profile", this.profile));
                }
                if (!TextUtils.isEmpty(this.university)) {
                    secondParams.add(new BasicNameValuePair("university", this.university));
                }
                if (!TextUtils.isEmpty(this.department)) {
                    secondParams.add(new BasicNameValuePair("department", this.department));
                }
                if (!TextUtils.isEmpty(this.attendYear)) {
                    secondParams.add(new BasicNameValuePair("attend_year", this.attendYear));
                }
                if (!TextUtils.isEmpty(this.gender)) {
                    secondParams.add(new BasicNameValuePair("gender", this.gender));
                }
                if (avatarStream != null) {
                    try {
                        MultipartRequest httpRequest = new MultipartRequest(url, "UTF-8");
                        httpRequest.addFormField("token", client.getToken());
                        if (!TextUtils.isEmpty(this.nickname)) {
                            httpRequest.addFormField("nickname", this.nickname);
                        }
                        if (!TextUtils.isEmpty(this.profile)) {
                            httpRequest.addFormField("profile", this.profile);
                        }
                        if (!TextUtils.isEmpty(this.university)) {
                            httpRequest.addFormField("university", this.university);
                        }
                        if (!TextUtils.isEmpty(this.department)) {
                            httpRequest.addFormField("department", this.department);
                        }
                        if (!TextUtils.isEmpty(this.attendYear)) {
                            httpRequest.addFormField("attend_year", this.attendYear);
                        }
                        if (!TextUtils.isEmpty(this.gender)) {
                            httpRequest.addFormField("gender", this.gender);
                        }
                        httpRequest.addFormField("sign", client.sign(secondParams));
                        // Reuses the bytes buffered on the first attempt, because avatarStream was
                        // closed after its first read.
                        httpRequest.addFilePart("file", new ByteArrayInputStream(avatar.toByteArray()), "avatar.jpg");
                        ApiClient.lastMemberData = MemberData.create(httpRequest.finish());
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                } else {
                    secondParams.add(new BasicNameValuePair("sign", client.sign(secondParams)));
                    Bundle bundle = NetConnection.sendRequest(url, "POST", secondParams, null);
                    ApiClient.lastMemberData = MemberData.create(bundle);
                }
                // The second response replaces the first; a 200 one is written to the stored user
                // info too.
                if (ApiClient.lastMemberData != null && ApiClient.lastMemberData.getCode() == 200) {
                    RSUtils.setUserInfoData(this.context, ApiClient.lastMemberData);
                }
            }
            // Returns the latest reply: the retry's when a retry ran, which may be null, and
            // otherwise the first.
            return ApiClient.lastMemberData;
        }
        return null;
    }

    /**
     * A null result also reaches the callback, and onRequestEnd(4) follows in every case.
     */
    protected void deliverResult(MemberData result) {
        super.onPostExecute(result);
        callback.onReceivedData(4, result, -1);
        callback.onRequestEnd(4);
    }

    @Override
    protected MemberData doInBackground(Void... params) {
        return uploadProfile(params);
    }

    @Override
    protected void onPostExecute(MemberData result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onRequestStart(4);
    }
}
