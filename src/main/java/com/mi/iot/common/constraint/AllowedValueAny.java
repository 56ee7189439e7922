/*
 * Constraint that accepts any value its data format accepts. It can be sent through an Android
 * Parcel, which carries only the format's string form, and DataFormat.retrieveType rebuilds the
 * format on the way back.
 */
package com.mi.iot.common.constraint;

import android.os.Parcel;
import android.os.Parcelable;

import com.mi.iot.common.instance.DataFormat;

public class AllowedValueAny extends AllowedValue implements Parcelable {

    public AllowedValueAny(DataFormat format) {
        super(format);
    }

    @Override
    public boolean isValueValid(Object value) {
        // Because this is always true, isValid comes down to the format's type check alone.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, which the Parcel constructor reads back, so the two must
        // change together.
        dest.writeString(mDataFormat.toString());
    }

    protected AllowedValueAny(Parcel in) {
        mDataFormat = DataFormat.retrieveType(in.readString());
    }

    /**
     * Android's Parcel unmarshalling looks up this static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<AllowedValueAny> CREATOR = new Parcelable.Creator<AllowedValueAny>() {
        @Override
        public AllowedValueAny createFromParcel(Parcel source) {
            return new AllowedValueAny(source);
        }

        @Override
        public AllowedValueAny[] newArray(int size) {
            return new AllowedValueAny[size];
        }
    };
}
