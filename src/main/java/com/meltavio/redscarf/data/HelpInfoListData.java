/*
 * Parses a help-request list reply into HelpInfo items, copying poster details, content, state,
 * times and image URLs from each JSON entry. When the caller's tag is "asc", the dateline of the
 * first item is saved to per-user SharedPreferences as a message-stream timestamp, a side effect
 * that happens during parsing. Non-200 replies give an empty list plus error fields.
 */
package com.meltavio.redscarf.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.velvovik.library.data.BaseData;
import com.meltavio.redscarf.net.CompareServer;
import com.meltavio.redscarf.util.RSUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpInfoListData extends BaseData {
    private List<HelpInfo> helpList = new ArrayList<>();
    private int count;
    /**
     * Set only when a timestamp is saved; otherwise it stays null.
     */
    private SharedPreferences preferences;

    public List<HelpInfo> getHelpList() {
        return helpList;
    }

    /**
     * Returns null on unreadable JSON. On a non-200 code the list is empty and the error fields are
     * set. obj is the caller's tag; "asc" marks a request whose first item's time must be stored.
     */
    public static HelpInfoListData fromBundle(Bundle bundle, Object obj) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }

        if (jsonObject == null) return null;

        HelpInfoListData data = new HelpInfoListData();
        int code = bundle.getInt("code");
        data.setCode(code);
        if (code == 200) {
            // The tag is kept only on a 200 reply.
            data.setObj(obj);
            data.setCount(jsonObject.optInt("count"));
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            List<HelpInfo> helpInfos = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject helpObj = jsonArray.optJSONObject(i);
                HelpInfo help = new HelpInfo();
                help.setHelpId(helpObj.optString("help_id"));
                help.setMemberId(helpObj.optString("member_id"));
                // Poster details are optional; without "member_info" the nickname, gender,
                // department and avatar stay unset.
                if (helpObj.has("member_info")) {
                    JSONObject memberInfo = helpObj.optJSONObject("member_info");
                    help.setNickname(memberInfo.optString("nickname"));
                    help.setGender(memberInfo.optString("gender"));
                    help.setDepartment(memberInfo.optString("department_name"));
                    help.setAvatar(memberInfo.optString("avatar"));
                }
                help.setRange(helpObj.optInt("range"));
                help.setContent(helpObj.optString("content"));
                help.setState(helpObj.optInt("state"));
                help.setJoin(helpObj.optInt("join"));
                help.setCloseReason(helpObj.optString("group_id"));
                help.setDateline(helpObj.optLong("dateline"));
                help.setCreateTime(helpObj.optLong("createtime"));

                // Only item 0 is stored, and only for an "asc" request: with datelines 500 and 400
                // in that order, 500 is saved.
                if(obj != null && obj.equals("asc") && i == 0){
                    //保存时间戳
                    data.saveMessageStreamDateline(help.getDateline());
                }

                // "images" is a comma-separated string: "a.jpg,b.jpg" becomes two URLs, "" becomes
                // an empty list, and a missing key leaves imageUrls unset.
                if(helpObj.has("images")){
                    String str = helpObj.optString("images");
                    List<String> imageUrls = new ArrayList<>();
                    if(!str.isEmpty()){
                        // Arrays.asList returns a fixed-size list backed by the split array, so
                        // adding to it later throws UnsupportedOperationException.
                        imageUrls = Arrays.asList(str.split(","));
                    }
                    help.setImageUrls(imageUrls);
                }
                helpInfos.add(help);
            }
            data.setHelpList(helpInfos);
        } else {
            data.setErrorCode(jsonObject.optInt("error_code"));
            data.setErrorMsg(jsonObject.optString("error_message"));
        }
        return data;
    }

    /**
     * Writes the dateline to a preferences file named after the current user, so each account
     * keeps its own value; user id "42" maps to the file "42dateline_sp".
     */
    private void saveMessageStreamDateline(long dateline){
        preferences = CompareServer.getInstance().getSharedPreferences(RSUtils.getUserInfoData().getUser_id() + "dateline_sp", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, so the value is stored before parsing
        // continues.
        preferences.edit().putLong("message_stream_dateline", dateline).commit();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHelpList(List<HelpInfo> helpList) {
        this.helpList = helpList;
    }
}
