/*
 * Turns a server response for one help request, passed in a Bundle, into a HelpInfo that can
 * travel between components as a Parcelable. fromBundle reads the HTTP code and the JSON text from
 * the bundle. It then fills the poster's profile, the request fields, the selected and unselected
 * helper lists and the image URLs, calling parseMembers once per helper list. The group id and the
 * close reason share one field, so whichever setter runs last wins. writeToParcel writes a fixed
 * sequence of fields that the reader behind CREATOR must mirror.
 */
package com.meltavio.redscarf.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvovik.library.data.BaseData;
import com.meltavio.redscarf.util.RSUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpInfo extends BaseData implements Parcelable {

    /**
     * closeReason doubles as the chat group id; images is a plain string kept apart from the
     * imageUrls list.
     */
    String avatar, department, nickname, gender, helpId, memberId, content, images, phone, closeReason;
    long dateline, createTime;
    int range, state, join;
    List<String> imageUrls;
    /**
     * members lists selected helpers first, then unselected ones. memberMap indexes only the
     * selected ones by user id, and selectCount is the server's count, not a list size.
     */
    List<MemberData> members;
    private Map<String, MemberData> memberMap;
    private int selectCount;
    /**
     * pendingSync is only carried through the parcel, as a single byte.
     */
    boolean pendingSync = false;
    private boolean showDetail = false;

    /**
     * Returns null when "response" is missing or is not a JSON object, because the parse exception
     * is swallowed and json stays null. Otherwise a HelpInfo always comes back with its code set.
     * Only code 200 fills the request fields; any other code fills just the error code and
     * message.
     */
    public static HelpInfo fromBundle(Bundle bundle) {
        HelpInfo info = null;
        JSONObject json = null;
        try {
            json = new JSONObject(bundle.getString("response"));
        } catch (Exception ex) {
        }

        if (json != null) {
            info = new HelpInfo();
            int code = bundle.getInt("code");
            info.setCode(code);
            if (code == 200) {
                info.setHelpId(json.optString("help_id"));
                info.setMemberId(json.optString("member_id"));
                if (json.has("member_info")) {
                    JSONObject temp = json.optJSONObject("member_info");
                    info.setAvatar(temp.optString("avatar"));
                    info.setNickname(temp.optString("nickname"));
                    info.setGender(temp.optString("gender"));
                    info.setDepartment(temp.optString("department_name"));
                    info.setPhone(temp.optString("phone"));
                } else {
                    MemberData member = RSUtils.getUserInfoData();
                    info.setMemberId(member.getUser_id());
                    info.setAvatar(member.getAvatar());
                    info.setNickname(member.getUser_nick());
                    info.setGender(member.getSex());
                    info.setDepartment(member.getMajor());
                    info.setPhone(member.getPhone());
                }
                info.setRange(json.optInt("range"));
                info.setContent(json.optString("content"));
                info.setState(json.optInt("state"));
                info.setDateline(json.optLong("dateline"));
                info.setCreateTime(json.optLong("createtime"));
                info.setJoin(json.optInt("join"));
                // Both lists must be present; if either is missing, members, memberMap and
                // showDetail keep their defaults of null, null and false. Selected helpers are
                // parsed first, so they lead the list, and only that pass decides showDetail and
                // fills memberMap.
                if (json.has("selects") && json.has("unselects")) {
                    List<MemberData> memberDatas = new ArrayList<>();
                    Map<String, MemberData> memberMap = new HashMap<>();
                    JSONArray selects = json.optJSONObject("selects").optJSONArray("list");
                    info.setSelectCount(json.optJSONObject("selects").optInt("count"));
                    boolean isShowDetail = info.parseMembers(memberDatas, selects, memberMap, true);
                    info.setShowDetail(isShowDetail);
                    JSONArray unselects = json.optJSONObject("unselects").optJSONArray("list");
                    info.parseMembers(memberDatas, unselects, memberMap, false);
                    info.setMembers(memberDatas);
                    info.setMemberMap(memberMap);
                }
                // setGroupId writes closeReason, so the response's group_id ends up in the close
                // reason field.
                info.setGroupId(json.optString("group_id"));
                // The images string field receives the unfixed_reason text; the picture list is
                // filled separately from the images key below.
                info.setImages(json.optString("unfixed_reason"));
                if (json.has("images")) {
                    String imagesString = json.optString("images");
                    List<String> imageUrls = new ArrayList<>();
                    // The value is comma separated: "a.jpg,b.jpg" gives two URLs, and an empty
                    // string gives an empty list. Arrays.asList returns a fixed-size list. When
                    // the key is absent, imageUrls stays null until getImageUrls replaces it.
                    info.setImageUrls(!imagesString.isEmpty() ? Arrays.asList(imagesString.split(",")) : imageUrls);
                }
            } else {
                info.setErrorCode(json.optInt("error_code"));
                info.setErrorMsg(json.optString("error_message"));
            }
        }
        return info;
    }

    /**
     * Appends one MemberData per JSON element to memberDatas and, when isSelect is true, also puts
     * it in memberMap under its user id. A repeated id therefore keeps only its last entry in the
     * map, while the list holds both. Returns true only when the first element has a nonzero mark;
     * the caller stores the result as showDetail. A non-object element throws JSONException, which
     * ends the loop, keeps the members added so far and returns false.
     */
    private boolean parseMembers(List<MemberData> memberDatas,
                                 JSONArray members, Map<String, MemberData> memberMap,
                                 boolean isSelect) {
        try {
            for (int i = 0; i < members.length(); i++) {
                MemberData memberData = new MemberData();
                JSONObject json = members.getJSONObject(i);
                memberData.setUser_id(json.optString("member_id"));
                memberData.setUser_nick(json.optString("nickname"));
                memberData.setSex(json.optString("gender"));
                memberData.setMajor(json.optString("department_name"));
                memberData.setAvatar(json.optString("avatar"));
                memberData.setProfile(json.optString("profile"));
                memberData.setAttentDateline(json.optLong("dateline"));
                memberData.setLatitude(json.optDouble("latitude"));
                memberData.setLongitude(json.optDouble("longitude"));
                // A join value of 2 marks the helper as selected; any other value leaves them
                // unselected.
                memberData.setSelect(json.optInt("join") == 2);
                int rateCount = json.optInt("rate_count");
                // The rating is the average rate_total / rate_count, so 9 over 2 gives 4.5. With
                // no rates the rating is left unset rather than dividing by zero.
                if (rateCount != 0) {
                    float rating = (float) (json.optDouble("rate_total") / rateCount);
                    memberData.setRating(rating);
                }
                memberData.setRemark(json.optString("remark"));
                // optDouble without a default returns NaN for a missing mark, so the stored mark
                // becomes NaN, while the check below falls back to 0.
                memberData.setMark((float) json.optDouble("mark"));

                memberDatas.add(memberData);
                if (isSelect) {
                    memberMap.put(memberData.getUser_id(), memberData);
                }
            }
            if (members.length() > 0) {
                double mark = members.getJSONObject(0).optDouble("mark", 0);
                if (mark != 0) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getPhone() {
        return phone;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setMemberMap(Map<String, MemberData> memberMap) {
        this.memberMap = memberMap;
    }

    public void setShowDetail(boolean isShowDetail) {
        this.showDetail = isShowDetail;
    }

    public String getNickname() {
        return nickname;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMembers(List<MemberData> members) {
        this.members = members;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getDateline() {
        return dateline;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getState() {
        return state;
    }

    public void setHelpId(String helpId) {
        this.helpId = helpId;
    }

    public String getGender() {
        return gender;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getHelpId() {
        return helpId;
    }

    /**
     * Shares its field with setGroupId, so calling either one overwrites the other's value.
     */
    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public int getRange() {
        return range;
    }

    /**
     * Never returns null. A missing list is replaced by a new empty one, which is kept, so callers
     * can add to it.
     */
    public List<String> getImageUrls() {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        return imageUrls;
    }

    public String getImages() {
        return images;
    }

    public List<MemberData> getMembers() {
        return members;
    }

    public int getJoin() {
        return join;
    }

    public String getCloseReason() {
        return closeReason;
    }

    /**
     * The chat group id is kept in closeReason, as the list parser stores it.
     */
    public String getGroupId() {
        return closeReason;
    }

    public void setGroupId(String groupId) {
        this.closeReason = groupId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public Map<String, MemberData> getMemberMap() {
        return memberMap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.helpId);
        dest.writeString(this.memberId);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.gender);
        dest.writeString(this.department);
        dest.writeLong(this.dateline);
        dest.writeLong(this.createTime);
        dest.writeString(this.content);
        dest.writeInt(this.state);
        dest.writeInt(this.range);
        dest.writeList(this.imageUrls);
        dest.writeList(this.members);
        dest.writeString(this.images);
        dest.writeByte(this.pendingSync ? (byte) 1 : (byte) 0);
        dest.writeInt(this.join);
        dest.writeString(this.closeReason);
    }

    public static final Creator<HelpInfo> CREATOR = new HelpInfoCreator();
}
