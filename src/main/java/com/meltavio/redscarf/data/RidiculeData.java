/*
 * Holds one record with the poster's name, gender, avatar, department and attend year, plus a
 * dateline, user id, content and group id, and carries it between components as a Parcelable.
 * writeToParcel fixes the order in which CREATOR must read the fields back; the fields are
 * package-private.
 */
package com.meltavio.redscarf.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovik.library.data.BaseData;

public class RidiculeData extends BaseData implements Parcelable {
    String name;
    String gender;
    String avatar;
    String department;
    /**
     * Only writeToParcel and toString use it here; no accessor sets or returns it.
     */
    String attentYear;
    long dateline;
    String userId;
    String content;
    String groupId;

    /**
     * Must read fields in the order writeToParcel writes them, starting with userId.
     */
    public static final Creator<RidiculeData> CREATOR = new RidiculeDataCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // userId goes first, before name, unlike the declaration order; a reader must follow this
        // order.
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(avatar);
        dest.writeString(department);
        dest.writeString(attentYear);
        // The dateline is written as a long between the attend year and the content.
        dest.writeLong(dateline);
        dest.writeString(content);
        dest.writeString(groupId);
    }

    public String getName() {
        return name;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGender() {
        return gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDepartment() {
        return department;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        // Prints the dateline in quotes and leaves out userId and groupId.
        return "RidiculeData{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", avatar='" + avatar + '\'' +
                ", department='" + department + '\'' +
                ", attentYear='" + attentYear + '\'' +
                ", dateLine='" + dateline + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
