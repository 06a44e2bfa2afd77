package com.velvovik.library.data;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Reply to a file upload: the key the server stores the file under, and its URL as the second
 * key.
 */
public class UploadResult extends BaseData {
    private String key;
    private String url;

    /**
     * Returns null when the response is missing or not JSON.
     */
    public static UploadResult create(Bundle bundle) {
        JSONObject json = null;
        try {
            json = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }
        if (json == null) {
            return null;
        }
        // key and url are set only on code 200. Otherwise they stay null, and the error fields are
        // filled instead.
        UploadResult result = new UploadResult();
        result.setCode(bundle.getInt("code"));
        if (result.getCode() == 200) {
            // optString gives "" for an absent name, so a 200 reply without "key" or "url" yields
            // "" and not null.
            result.key = json.optString("key");
            result.url = json.optString("url");
        } else {
            result.setErrorCode(json.optInt("error_code"));
            result.setErrorMsg(json.optString("error_message"));
        }
        return result;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
