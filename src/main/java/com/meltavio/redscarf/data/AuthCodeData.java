/*
 * Parses an auth-code reply from a Bundle into the code, a uniqid and a new-user flag, or into
 * error fields when the status is not 200.
 */
package com.meltavio.redscarf.data;

import android.os.Bundle;

import com.velvovik.library.data.BaseData;

import org.json.JSONObject;

public class AuthCodeData extends BaseData {
    private String authCode;
    private String uniqid;
    private boolean isNew;
    private String name;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public static AuthCodeData fromBundle(Bundle bundle) {
        AuthCodeData data = new AuthCodeData();
        int code = bundle.getInt("code");
        data.setCode(code);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }

        // Unlike the list parsers, unreadable JSON still returns an object, carrying only the
        // status code.
        if (jsonObject == null) return data;

        if (data.getCode() == 200) {
            // The JSON "code" key holds the auth code itself, separate from the status code taken
            // from the Bundle.
            data.setAuthCode(jsonObject.optString("code"));
            data.setUniqid(jsonObject.optString("uniqid"));
            // Any nonzero is_new counts as new; a missing key reads as 0 and so as false.
            data.setIsNew(jsonObject.optInt("is_new") == 0 ? false : true);
        } else {
            data.setErrorCode(jsonObject.optInt("error_code"));
            data.setErrorMsg(jsonObject.optString("error_message"));
        }

        return data;
    }

    @Override
    public String toString() {
        // Values are printed raw, so null fields show as "null".
        return "AuthCodeData{" +
                "authCode='" + authCode + '\'' +
                ", uniqid='" + uniqid + '\'' +
                ", isNew=" + isNew +
                ", name='" + name + '\'' +
                '}';
    }

    public void setIsNew(boolean b) {
        this.isNew = b;
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }
}
