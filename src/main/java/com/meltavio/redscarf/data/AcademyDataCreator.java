/*
 * Rebuilds AcademyData from a Parcel, reading an int code and then a string name, and gives the
 * Parcelable framework correctly typed AcademyData arrays.
 */
package com.meltavio.redscarf.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AcademyDataCreator implements Parcelable.Creator {
    public AcademyData readAcademyData(Parcel in) {
        AcademyData data = new AcademyData();
        // Reads must follow the write order: code first, then name.
        data.academyCode = in.readInt();
        data.academyName = in.readString();
        return data;
    }

    public AcademyData[] newAcademyArray(int size) {
        return new AcademyData[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readAcademyData(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newAcademyArray(size);
    }
}
