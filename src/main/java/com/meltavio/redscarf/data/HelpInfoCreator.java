/*
 * Rebuilds HelpInfo objects from a Parcel by reading eighteen fields in a fixed order, which must
 * match the order they were written in, and supplies typed arrays.
 */
package com.meltavio.redscarf.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HelpInfoCreator implements Parcelable.Creator {
    public HelpInfo[] newHelpInfoArray(int size) {
        return new HelpInfo[size];
    }

    public HelpInfo readHelpInfo(Parcel in) {
        HelpInfo help = new HelpInfo();
        help.phone = in.readString();
        help.helpId = in.readString();
        help.memberId = in.readString();
        help.avatar = in.readString();
        help.nickname = in.readString();
        help.gender = in.readString();
        help.department = in.readString();
        help.dateline = in.readLong();
        help.createTime = in.readLong();
        help.content = in.readString();
        help.state = in.readInt();
        help.range = in.readInt();
        // Each list is read with its element type's class loader; members holds MemberData, which
        // unparcels through MemberData.CREATOR.
        help.imageUrls = in.readArrayList(String.class.getClassLoader());
        help.members = in.readArrayList(MemberData.class.getClassLoader());
        help.images = in.readString();
        // The flag travels as a byte: 1 means true, and any other value means false.
        help.pendingSync = in.readByte() == 1;
        help.join = in.readInt();
        help.closeReason = in.readString();
        return help;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readHelpInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newHelpInfoArray(size);
    }
}
