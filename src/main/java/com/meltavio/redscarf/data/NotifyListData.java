/*
 * Parses a notification list reply from a request Bundle into NotifyInfoData items kept in
 * notifyInfos. An unparseable "response" yields null. Code 200 walks the "list" array; any other
 * code copies error_code and error_message instead.
 */
package com.meltavio.redscarf.data;

import android.os.Bundle;

import com.velvovik.library.data.BaseData;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyListData extends BaseData implements Serializable {
    /**
     * Filled only by parseFromBundle; getNotifyInfos hands out this same list, not a copy.
     */
    ArrayList<NotifyInfoData> notifyInfos = new ArrayList<NotifyInfoData>();

    /**
     * 把bundle解析成NotifyListData.
     * 
     * @param bundle 输入的bundle.
     */
    public static NotifyListData parseFromBundle(Bundle bundle) {
        NotifyListData msgData = null;
        JSONObject obj = null;
        try {
            obj = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }

        if (obj == null) {
            return msgData;
        }

        msgData = new NotifyListData();
        int code = bundle.getInt("code");
        msgData.setCode(code);
        if (code == 200) {
            JSONArray notifyArray = null;
            try {
                // getJSONArray throws when "list" is missing or not an array, which leaves
                // notifyArray null and makes the method return null even though code 200 was set.
                notifyArray = obj.getJSONArray("list");
            } catch (JSONException e) {
            }
            if (notifyArray == null) {
                return null;
            }
            int count = notifyArray.length();
            for (int i = 0; i < count; i++) {
                try {
                    JSONObject notifyObj = notifyArray.optJSONObject(i);
                    // Non-object elements are skipped, and an exception inside one element is
                    // printed and skips only that element, so notifyInfos can be shorter than the
                    // array.
                    if (notifyObj == null) {
                        continue;
                    }
                    NotifyInfoData notifyInfo = new NotifyInfoData();
                    notifyInfo.setInfoType(notifyObj.optInt("type"));
                    notifyInfo.setAction(notifyObj.optInt("act"));
                    notifyInfo.setRenderText(notifyObj.optString("description"));
                    notifyInfo.setTime(String.valueOf(notifyObj.optLong("dateline")));
                    // The nested property object is optional; without it uuid and renderContext
                    // stay null.
                    JSONObject propertyObj = notifyObj.optJSONObject("property");
                    if (propertyObj != null) {
                        notifyInfo.setUuid(propertyObj.optString("help_id"));
                        notifyInfo.setRenderContext(propertyObj.optString("content"));
                    }
                    msgData.notifyInfos.add(notifyInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            msgData.setErrorCode(obj.optInt("error_code"));
            msgData.setErrorMsg(obj.optString("error_message"));
        }
        return msgData;
    }

    public ArrayList<NotifyInfoData> getNotifyInfos() {
        return notifyInfos;
    }
}
