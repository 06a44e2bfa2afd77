/*
 * Builds an auth result from a request Bundle whose "response" string holds JSON and whose "code"
 * int holds the status. create returns null when that string cannot be parsed. On code 200 it
 * copies the token fields; any other code copies the error code and message instead. Assigning the
 * refresh token also passes it to AppConfig.saveRefreshToken.
 */
package com.meltavio.redscarf.data;

import android.os.Bundle;

import com.velvovik.library.AppConfig;
import com.velvovik.library.CustomApplication;
import com.velvovik.library.data.BaseData;

import org.json.JSONObject;

/**
 * 授权相关接口的返回信息.
 */
public class AuthData extends BaseData {
    private String accessToken;
    private int expiresIn;
    private int isNew;
    private String refreshToken;

    /**
     * 根据Bundle返回对应的Data.
     * 
     * @param bundle bundle数据.
     */
    public static AuthData create(Bundle bundle) {
        AuthData authData = new AuthData();
        // Any failure to parse, including a missing string, is swallowed here and turns into the
        // null return below.
        JSONObject obj = null;
        try {
            obj = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }
        if (obj == null) {
            return null;
        }

        int code = bundle.getInt("code");
        authData.setCode(code);
        // optInt and optString give 0 and an empty string for absent keys, so a 200 reply without
        // refresh_token still calls setRefreshToken and saves that value.
        if (code == 200) {
            authData.setIsNew(obj.optInt("is_new"));
            authData.setAccessToken(obj.optString("access_token"));
            authData.setExpiresIn(obj.optInt("expires_in"));
            authData.setRefreshToken(obj.optString("refresh_token"));
        } else {
            authData.setErrorCode(obj.optInt("error_code"));
            authData.setErrorMsg(obj.optString("error_message"));
        }

        return authData;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        AppConfig.saveRefreshToken(CustomApplication.getInstance(), refreshToken);
    }
}
