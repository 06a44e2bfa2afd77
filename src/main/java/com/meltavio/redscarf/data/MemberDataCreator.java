/*
 * Rebuilds MemberData from a Parcel by assigning its package-private fields directly, in exactly
 * the order MemberData.writeToParcel writes them, and supplies typed arrays.
 */
package com.meltavio.redscarf.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MemberDataCreator implements Parcelable.Creator {
    /**
     * Fields that writeToParcel does not write, such as coordinates, remark and mark, keep their
     * defaults here.
     */
    public MemberData readMemberData(Parcel in) {
        MemberData data = new MemberData();
        data.user_id = in.readString();
        data.user_nick = in.readString();
        data.student_no = in.readString();
        data.headUrl = in.readString();
        data.sex = in.readString();
        data.college = in.readString();
        data.college_code = in.readString();
        data.major = in.readString();
        data.major_code = in.readString();
        data.school_year = in.readString();
        data.rating = in.readFloat();
        data.profile = in.readString();
        data.user_state = in.readInt();
        data.attentDateline = in.readLong();
        // phone is read after attentDateline because that is where the writer places it; reading
        // in declaration order would shift every later value.
        data.phone = in.readString();
        // Any byte other than 1 reads as false.
        data.isSelect = in.readByte() == 1;
        data.myHelpNum = in.readInt();
        data.attendHelpNum = in.readInt();
        data.friendsNum = in.readInt();
        data.myHelpStr = in.readString();
        data.attendHelpStr = in.readString();
        // A null list written by writeList comes back as null.
        data.friendsList = in.readArrayList(String.class.getClassLoader());
        data.relative  = in.readInt();
        return data;
    }

    public MemberData[] newMemberDataArray(int size) {
        return new MemberData[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readMemberData(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newMemberDataArray(size);
    }
}
