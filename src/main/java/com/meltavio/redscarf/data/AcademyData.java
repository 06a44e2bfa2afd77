/*
 * Holds an academy's numeric code and name and carries them across Android parcels. writeToParcel
 * writes the code before the name, so the reader behind CREATOR must take an int and then a string
 * in that order. toString prints both values.
 */
package com.meltavio.redscarf.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovik.library.data.BaseData;

public class AcademyData extends BaseData implements Parcelable {

    String academyName;
    int academyCode;

    public int getAcademyCode() {
        return academyCode;
    }

    public void setAcademyCode(int academyCode) {
        this.academyCode = academyCode;
    }
    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public String getAcademyName() {
        return academyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AcademyData{" +
                "academyCode='" + academyCode + '\'' +
                ", academyName='" + academyName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this write order is also the order in which they must
        // be read back.
        dest.writeInt(academyCode);
        dest.writeString(academyName);
    }

    public static final Creator<AcademyData> CREATOR = new AcademyDataCreator();
}
