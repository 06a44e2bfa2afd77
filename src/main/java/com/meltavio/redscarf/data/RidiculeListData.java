/*
 * Turns a reply Bundle into a RidiculeListData holding the server count and one RidiculeData per
 * "list" entry. Null comes back when "response" cannot be parsed. A non-200 code fills the error
 * fields and leaves the list empty.
 */
package com.meltavio.redscarf.data;

import android.os.Bundle;

import com.velvovik.library.data.BaseData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RidiculeListData extends BaseData {
    /**
     * Copied from the reply's "count" and never checked against the list length.
     */
    private int count;
    private ArrayList<RidiculeData> ridiculeList = new ArrayList<RidiculeData>();

    public static RidiculeListData parseFromBundle(Bundle bundle) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }

        if (obj == null) {
            return null;
        }

        RidiculeListData ridiculeListData = new RidiculeListData();
        // This is the object's own list, so each add below lands in ridiculeListData directly.
        ArrayList<RidiculeData> ridiculeList = ridiculeListData.getRidiculeList();
        int code = bundle.getInt("code");
        ridiculeListData.setCode(code);
        if (code == 200) {
            ridiculeListData.setCount(obj.optInt("count"));

            // A missing or non-array "list" leaves the list empty while the result still reports
            // code 200.
            JSONArray array = obj.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject ridiculeObj = array.optJSONObject(i);
                    RidiculeData ridiculeData = new RidiculeData();
                    ridiculeData.setContent(ridiculeObj.optString("content"));
                    ridiculeData.setDateline(ridiculeObj.optLong("dateline"));
                    ridiculeData.setUserId(ridiculeObj.optString("member_id"));
                    // "info" is read as a string and parsed as JSON; groupId gets BRAND and
                    // VERSION joined by a space, e.g. {"BRAND":"X","VERSION":"4.4"} gives "X 4.4".
                    // A parse failure is printed and leaves groupId unset.
                    if (ridiculeObj.has("info")) {
                        try {
                            JSONObject mobileObj = new JSONObject(ridiculeObj.optString("info"));
                            String brandVersion = mobileObj.optString("BRAND") + " " + mobileObj.optString("VERSION");
                            ridiculeData.setGroupId(brandVersion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Profile fields come from the nested member_info object; without it name,
                    // gender, department and avatar stay unset.
                    JSONObject infoObj = ridiculeObj.optJSONObject("member_info");
                    if (infoObj != null) {
                        ridiculeData.setName(infoObj.optString("nickname"));
                        ridiculeData.setGender(infoObj.optString("gender"));
                        ridiculeData.setDepartment(infoObj.optString("university_name"));
                        ridiculeData.setAvatar(infoObj.optString("avatar"));
                    }
                    ridiculeList.add(ridiculeData);
                }
            }
        } else {
            ridiculeListData.setErrorCode(obj.optInt("error_code"));
            ridiculeListData.setErrorMsg(obj.optString("error_message"));
        }
        return ridiculeListData;
    }

    public ArrayList<RidiculeData> getRidiculeList() {
        return ridiculeList;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
