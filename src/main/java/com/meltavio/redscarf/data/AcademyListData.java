/*
 * Turns a server reply held in a Bundle (a status under "code" and JSON text under "response")
 * into a list of academies with codes and names, or into error fields when the status is not 200.
 */
package com.meltavio.redscarf.data;

import android.os.Bundle;

import com.velvovik.library.data.BaseData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcademyListData extends BaseData {
    private ArrayList<AcademyData> academies = new ArrayList<>();

    private String count;

    public ArrayList<AcademyData> getAcademies() {
        return academies;
    }

    public static AcademyListData fromBundle(Bundle bundle) {
        JSONObject jsonObject = null;
        try {
            // A missing or malformed "response" ends in the catch, which leaves jsonObject null.
            jsonObject = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }

        // Unreadable JSON yields null, not an object carrying the status code.
        if (jsonObject == null) return null;

        AcademyListData data = new AcademyListData();
        ArrayList<AcademyData> academies = data.getAcademies();

        int code = bundle.getInt("code");
        data.setCode(code);

        if (code == 200) {
            // The count stays a string; optString gives "" when the key is absent.
            data.setCount(jsonObject.optString("count"));
            // A 200 reply without a "list" array leaves the list empty.
            JSONArray array = jsonObject.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                AcademyData academyData = new AcademyData();
                JSONObject obj = array.optJSONObject(i);
                // optInt gives 0 and optString gives "" for a missing code or name.
                academyData.setAcademyCode(obj.optInt("code"));
                academyData.setAcademyName(obj.optString("name"));
                academies.add(academyData);
            }
        } else {
            data.setErrorCode(jsonObject.optInt("error_code"));
            data.setErrorMsg(jsonObject.optString("error_message"));
        }

        return data;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
