/*
 * Parses member-list replies into MemberData entries holding id, nickname, gender, department,
 * avatar, profile and a dateline. fromBundle also reads coordinates and fills error fields on
 * failure; fromBundleWithTag keeps the caller's tag, reads the "join" flag and tolerates a missing
 * list. Both return null when the reply text is not valid JSON.
 */
package com.meltavio.redscarf.data;

import android.os.Bundle;

import com.velvovik.library.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListData extends BaseData {
    /**
     * Null until a parser sets it, so callers must handle a null list.
     */
    private List<MemberData> members;

    public List<MemberData> getMembers() {
        return members;
    }

    /**
     * Returns null on unreadable JSON; a 200 reply without "list" leaves members null, and a
     * non-200 reply fills the error fields.
     */
    public static MemberListData fromBundle(Bundle bundle) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }

        if (jsonObject == null) return null;

        MemberListData memberListData = new MemberListData();
        int code = bundle.getInt("code");
        memberListData.setCode(code);

        if(code == 200){
            if(jsonObject.has("list")){
                JSONArray array = jsonObject.optJSONArray("list");
                List<MemberData> memberList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    MemberData memberData = new MemberData();
                    try {
                        // getJSONObject throws for an entry that is not an object; the catch skips
                        // that entry and the loop goes on.
                        JSONObject obj = array.getJSONObject(i);
                        memberData.setUser_id(obj.optString("member_id"));
                        memberData.setUser_nick(obj.optString("nickname"));
                        memberData.setSex(obj.optString("gender"));
                        memberData.setMajor(obj.optString("department_name"));
                        memberData.setAvatar(obj.optString("avatar"));
                        memberData.setProfile(obj.optString("profile"));
                        // The entry's dateline is kept in attentDateline.
                        memberData.setAttentDateline(obj.optLong("dateline"));
                        // optDouble yields NaN for a missing or non-numeric coordinate, not 0.
                        memberData.setLatitude(obj.optDouble("latitude"));
                        memberData.setLongitude(obj.optDouble("longitude"));
                        memberList.add(memberData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                memberListData.setMembers(memberList);
            }
        } else {
            // Error replies set only the code and message; members stays null.
            memberListData.setErrorCode(jsonObject.optInt("error_code"));
            memberListData.setErrorMsg(jsonObject.optString("error_message"));
        }
        return memberListData;
    }

    /**
     * Same as fromBundle, but it keeps the caller's tag and stores "join" as user_state. A 200
     * reply without "list" gives an empty list.
     */
    public static MemberListData fromBundleWithTag(Bundle bundle, Object obj) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }

        if (jsonObject == null) return null;

        MemberListData memberListData = new MemberListData();
        int code = bundle.getInt("code");
        memberListData.setCode(code);

        if(code == 200){
            // The tag is stored only on a 200 reply.
            memberListData.setObj(obj);
            JSONArray array = jsonObject.optJSONArray("list");
            List<MemberData> memberList = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                MemberData memberData = new MemberData();
                try {
                    // A non-object entry throws JSONException and is skipped without stopping the
                    // loop.
                    JSONObject memberObj = array.getJSONObject(i);
                    memberData.setUser_id(memberObj.optString("member_id"));
                    memberData.setUser_nick(memberObj.optString("nickname"));
                    memberData.setSex(memberObj.optString("gender"));
                    memberData.setMajor(memberObj.optString("department_name"));
                    memberData.setAvatar(memberObj.optString("avatar"));
                    memberData.setProfile(memberObj.optString("profile"));
                    // The "join" value lands in user_state, which fromBundle leaves at 0.
                    memberData.setUser_state(memberObj.optInt("join"));
                    memberData.setAttentDateline(memberObj.optLong("dateline"));
                    memberList.add(memberData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            memberListData.setMembers(memberList);
        }
        return memberListData;
    }

    /**
     * Stores the given list itself, so callers see any later changes made to it.
     */
    public void setMembers(List<MemberData> members) {
        this.members = members;
    }
}
