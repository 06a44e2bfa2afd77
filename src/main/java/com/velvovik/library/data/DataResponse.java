package com.velvovik.library.data;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Parses a plain reply from the bundle NetConnection returns ("code" and "response").
 */
public class DataResponse extends BaseResponse {

    public static DataResponse create(Bundle bundle) {
        return create(bundle, null);
    }

    /**
     * Returns null when the response is missing or not JSON. obj is the caller's tag, kept as is.
     */
    public static DataResponse create(Bundle bundle, Object obj) {
        // A missing response makes the JSONObject constructor throw, and the exception is caught
        // here. Both a missing response and text that isn't JSON end in null.
        JSONObject json = null;
        try {
            json = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }
        if (json == null) {
            return null;
        }
        DataResponse data = new DataResponse();
        data.setCode(bundle.getInt("code"));
        data.setObj(obj);
        // A missing "code" reads as 0, so such a reply is handled as an error. A 200 reply keeps
        // its error fields at 0 and null.
        if (data.getCode() != 200) {
            data.setErrorCode(json.optInt("error_code"));
            data.setErrorMsg(json.optString("error_message"));
        }
        return data;
    }
}
