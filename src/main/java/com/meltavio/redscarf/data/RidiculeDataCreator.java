/*
 * Rebuilds RidiculeData from a Parcel for Android's Parcelable mechanism, with newArray giving a
 * typed RidiculeData array.
 */
package com.meltavio.redscarf.data;

import android.os.Parcel;
import android.os.Parcelable;

final class RidiculeDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        // Parcel reads are positional, so these nine reads must follow exactly the order and types
        // in which the fields were written.
        RidiculeData mRidiculeData = new RidiculeData();
        mRidiculeData.userId = source.readString();
        mRidiculeData.name = source.readString();
        mRidiculeData.gender = source.readString();
        mRidiculeData.avatar = source.readString();
        mRidiculeData.department = source.readString();
        mRidiculeData.attentYear = source.readString();
        mRidiculeData.dateline = source.readLong();
        mRidiculeData.content = source.readString();
        mRidiculeData.groupId = source.readString();
        return mRidiculeData;
    }

    @Override
    public Object[] newArray(int size) {
        return new RidiculeData[size];
    }
}
