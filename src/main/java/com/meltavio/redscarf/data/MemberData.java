/*
 * Holds a member's profile, login tokens, counters and friend avatars, and builds one from a
 * server reply in a Bundle. create fills the tokens when the reply carries them, profile fields
 * from "member_info", and help and friend summaries from "asks", "answers" and "friends" when
 * "related" is present; non-200 replies fill error fields instead. The object also travels between
 * components as a Parcelable, written by writeToParcel and read back by MemberDataCreator in the
 * same field order. Coordinates, remark, friendsTime and mark are filled only through their
 * setters.
 */
package com.meltavio.redscarf.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberData extends AuthData implements Parcelable {
    /**
     * These package-private fields are read directly by MemberDataCreator when unparceling.
     */
    String user_id;
    String user_nick;
    String student_no;
    /**
     * Exposed as the avatar through getAvatar and setAvatar.
     */
    String headUrl;
    String sex;
    String college;
    String college_code;
    String major;
    String major_code;

    String phone;

    String school_year;
    /**
     * Average rating, left at 0 when the member has no ratings.
     */
    float rating;
    String profile;
    /**
     * Holds the "state" value from create, but MemberListData.fromBundleWithTag stores the "join"
     * flag here instead.
     */
    int user_state;
    long attentDateline;

    boolean isSelect = false;

    int myHelpNum;//我的求助
    int attendHelpNum;//求我帮助
    int friendsNum;//大学朋友
    String myHelpStr;
    String attendHelpStr;
    private String newestHelpAvatar;
    /**
     * Avatar URLs of friends, not full member records.
     */
    List<String> friendsList;
    int relative;//是否为朋友
    private long friendsTime;
    private double longitude;
    private double latitude;
    private String remark;
    private float mark;

    /**
     * Returns null when "response" is not valid JSON; otherwise returns an object carrying the
     * status code.
     */
    public static MemberData create(Bundle bundle) {
        MemberData data = new MemberData();
        int code = bundle.getInt("code");
        data.setCode(code);

        JSONObject obj = null;
        try {
            obj = new JSONObject(bundle.getString("response"));
        } catch (Exception e) {
        }

        if (obj == null) {
            return null;
        }

        if (code == 200) {
            // Token fields are read only when "access_token" is present; otherwise they keep their
            // defaults.
            if (obj.has("access_token")) {
                data.setAccessToken(obj.optString("access_token"));
                data.setExpiresIn(obj.optInt("expires_in"));
                data.setRefreshToken(obj.optString("refresh_token"));
                data.setIsNew(obj.optInt("is_new"));//int
            }

            data.setUser_id(obj.optString("member_id"));

            if (obj.has("member_info")) {
                JSONObject memberInfo = obj.optJSONObject("member_info");
                data.setUser_nick(memberInfo.optString("nickname"));
                data.setProfile(memberInfo.optString("profile"));
                data.setPhone(memberInfo.optString("phone_no"));
                data.setCollege(memberInfo.optString("university_name"));
                // Numeric codes are stored as strings; a missing key gives "0" because optInt
                // defaults to 0.
                data.setCollege_code(String.valueOf(memberInfo.optInt("university")));
                data.setMajor(memberInfo.optString("department_name"));
                data.setMajor_code(String.valueOf(memberInfo.optInt("department")));
                data.setSchool_year(String.valueOf(memberInfo.optInt("attend_year")));
                data.setSex(memberInfo.optString("gender"));
                data.setAvatar(memberInfo.optString("avatar"));
                data.setStudent_no(memberInfo.optString("student_no"));
                data.setUser_state(memberInfo.optInt("state"));
                // Checking the count first avoids dividing by zero; with no ratings the rating
                // stays 0.
                if (memberInfo.optInt("rate_count") > 0) {
                    int rateCount = memberInfo.optInt("rate_count");
                    int rateTotal = memberInfo.optInt("rate_total");
                    // A total of 14 over 3 ratings gives 4.67.
                    data.setRating((float) rateTotal/rateCount);
                }
            }

            if (obj.has("related")) {
                // If "asks", "answers" or "friends" is missing, the resulting exception is caught
                // below, and the fields set before it are kept.
                try {
                    data.setRelative(obj.optInt("related"));
                    JSONObject asksObj = obj.optJSONObject("asks");
                    data.setMyHelpNum(asksObj.optInt("count"));
                    if (data.getMyHelpNum() > 0) {
                        JSONArray array = asksObj.optJSONArray("list");
                        // Only the first entry's content is kept, as a preview; the count comes
                        // from "count", not from the list length.
                        data.setMyHelpStr(array.getJSONObject(0).optString("content"));
                    }
                    JSONObject answersObj = obj.optJSONObject("answers");
                    data.setAttendHelpNum(answersObj.optInt("count"));
                    if (data.getAttendHelpNum() > 0) {
                        JSONArray answerArray = answersObj.optJSONArray("list");
                        data.setAttendHelpStr(answerArray.getJSONObject(0).optString("content"));
                        // The avatar comes from the first answer's "member_info".
                        data.setNewestHelpAvatar(answerArray.getJSONObject(0).optJSONObject("member_info").optString("avatar"));
                    }
                    JSONObject friendsObj = obj.optJSONObject("friends");
                    data.setFriendsNum(friendsObj.optInt("count"));
                    List<String> friendList = new ArrayList<>();
                    // With a count of 0 the list stays empty but is still set, so getFriendsList
                    // returns an empty list, not null.
                    if (data.getFriendsNum() > 0) {
                        JSONArray friendArray = friendsObj.optJSONArray("list");
                        for (int i = 0; i < friendArray.length(); i++) {
                            friendList.add(friendArray.optJSONObject(i).optString("avatar"));
                        }
                    }
                    data.setFriendsList(friendList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Error replies fill only the error fields; profile fields stay unset.
            data.setErrorCode(obj.optInt("error_code"));
            data.setErrorMsg(obj.optString("error_message"));
        }

        return data;
    }

    /**
     * Used by the framework to rebuild MemberData; it reads what writeToParcel writes.
     */
    public static final Creator<MemberData> CREATOR = new MemberDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with MemberDataCreator.readMemberData: phone comes after
        // attentDateline, and any change here must be mirrored there.
        dest.writeString(user_id);
        dest.writeString(user_nick);
        dest.writeString(student_no);
        dest.writeString(headUrl);
        dest.writeString(sex);
        dest.writeString(college);
        dest.writeString(college_code);
        dest.writeString(major);
        dest.writeString(major_code);
        dest.writeString(school_year);
        dest.writeFloat(rating);
        dest.writeString(profile);
        dest.writeInt(user_state);
        dest.writeLong(attentDateline);
        dest.writeString(phone);
        // The boolean travels as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelect ? 1 : 0));

        dest.writeInt(myHelpNum);
        dest.writeInt(attendHelpNum);
        dest.writeInt(friendsNum);
        dest.writeString(myHelpStr);
        dest.writeString(attendHelpStr);
        // friendsList may be null; writeList records that, and the reader gets null back.
        dest.writeList(friendsList);
        // Fields after relative, including coordinates, remark, friendsTime, newestHelpAvatar and
        // mark, are not written, so they come back at their defaults after unparceling.
        dest.writeInt(relative);
    }

    public int getAttendHelpNum() {
        return attendHelpNum;
    }

    public String getAttendHelpStr() {
        return attendHelpStr;
    }

    public long getAttentDateline() {
        return attentDateline;
    }

    /**
     * Returns headUrl; the avatar and headUrl names refer to the same field.
     */
    public String getAvatar() {
        return headUrl;
    }

    public String getCollege() {
        return college;
    }

    public String getCollege_code() {
        return college_code;
    }

    /**
     * Null unless create reached the "related" block or a parcel carried a list.
     */
    public List<String> getFriendsList() {
        return friendsList;
    }

    public int getFriendsNum() {
        return friendsNum;
    }

    public String getMajor() {
        return major;
    }

    public String getMajor_code() {
        return major_code;
    }

    public int getMyHelpNum() {
        return myHelpNum;
    }

    public String getMyHelpStr() {
        return myHelpStr;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfile() {
        return profile;
    }

    /**
     * The mean of rate_total over rate_count, or 0 without ratings.
     */
    public float getRating() {
        return rating;
    }

    /**
     * The attend year as text; "0" when the reply lacks it.
     */
    public String getSchool_year() {
        return school_year;
    }

    public String getSex() {
        return sex;
    }

    public String getStudent_no() {
        return student_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    /**
     * Either the member state or a join flag, depending on which parser filled it.
     */
    public int getUser_state() {
        return user_state;
    }

    /**
     * A selection flag that create never sets; it is parceled.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setAttendHelpNum(int attendHelpNum) {
        this.attendHelpNum = attendHelpNum;
    }

    public void setAttendHelpStr(String attendHelpStr) {
        this.attendHelpStr = attendHelpStr;
    }

    public void setAttentDateline(long attentDateline) {
        this.attentDateline = attentDateline;
    }

    public void setAvatar(String avatar) {
        this.headUrl = avatar;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setCollege_code(String college_code) {
        this.college_code = college_code;
    }

    public void setFriendsList(List<String> friendsList) {
        this.friendsList = friendsList;
    }

    public void setFriendsNum(int friendsNum) {
        this.friendsNum = friendsNum;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMajor_code(String major_code) {
        this.major_code = major_code;
    }

    public void setMyHelpNum(int myHelpNum) {
        this.myHelpNum = myHelpNum;
    }

    public void setMyHelpStr(String myHelpStr) {
        this.myHelpStr = myHelpStr;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSchool_year(String school_year) {
        this.school_year = school_year;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStudent_no(String student_no) {
        this.student_no = student_no;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setUser_state(int user_state) {
        this.user_state = user_state;
    }

    public void setRelative(int relative) {
        this.relative = relative;
    }

    /**
     * The "related" value from create, or 0 when the reply lacks it.
     */
    public int getRelative() {
        return relative;
    }

    @Override
    public String toString() {
        // Lists every field except newestHelpAvatar and mark, including those that writeToParcel
        // skips.
        return "MemberData{" +
                "user_id='" + user_id + '\'' +
                ", user_nick='" + user_nick + '\'' +
                ", student_no='" + student_no + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", sex='" + sex + '\'' +
                ", college='" + college + '\'' +
                ", college_code='" + college_code + '\'' +
                ", major='" + major + '\'' +
                ", major_code='" + major_code + '\'' +
                ", school_year='" + school_year + '\'' +
                ", rating=" + rating +
                ", profile='" + profile + '\'' +
                ", user_state=" + user_state +
                ", attentDateline=" + attentDateline +
                ", phone='" + phone + '\'' +
                ", isSelect=" + isSelect +
                ", myHelpNum=" + myHelpNum +
                ", attendHelpNum=" + attendHelpNum +
                ", friendsNum=" + friendsNum +
                ", myHelpStr='" + myHelpStr + '\'' +
                ", attendHelpStr='" + attendHelpStr + '\'' +
                ", friendsList=" + friendsList +
                ", relative=" + relative +
                ", friendsTime=" + friendsTime +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", remark='" + remark + '\'' +
                '}';
    }

    /**
     * Not filled by create or by the parcel; only setFriendsTime sets it.
     */
    public long getFriendsTime() {
        return friendsTime;
    }

    public void setFriendsTime(long friendsTime) {
        this.friendsTime = friendsTime;
    }

    /**
     * Filled by MemberListData.fromBundle; a missing key gives NaN, since optDouble defaults to
     * NaN.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Set only through setRemark, and not parceled.
     */
    public String getRemark() {
        return remark;
    }

    public void setNewestHelpAvatar(String newestHelpAvatar) {
        this.newestHelpAvatar = newestHelpAvatar;
    }

    /**
     * Avatar of the member on the first "answers" entry, set only by create.
     */
    public String getNewestHelpAvatar() {
        return newestHelpAvatar;
    }

    public void setMark(float mark) {
        this.mark = mark;
    }

    /**
     * Set only through setMark; it is neither parceled nor printed by toString.
     */
    public float getMark() {
        return mark;
    }
}
