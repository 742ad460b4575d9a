/*
 * Carries a device ID string, an integer device type and a version string between processes as an
 * Android Parcelable. writeToParcel writes the three fields in a fixed order, and CREATOR reads
 * them back in that same order.
 */
package com.solmetro.gt.deviceid.provider;

import android.os.Parcel;
import android.os.Parcelable;


public final class BBDDeviceIDObject implements Parcelable {

    public static final Parcelable.Creator<BBDDeviceIDObject> CREATOR = new Parcelable.Creator<BBDDeviceIDObject>() {
        @Override
        public BBDDeviceIDObject createFromParcel(Parcel parcel) {
            // Reads must follow the write order in writeToParcel (string, int, string), because a
            // Parcel has no field names. Changing the order on one side alone would shift every
            // value.
            BBDDeviceIDObject object = new BBDDeviceIDObject(parcel.readString(), parcel.readInt());
            object.version = parcel.readString();
            return object;
        }

        @Override
        public BBDDeviceIDObject[] newArray(int size) {
            return new BBDDeviceIDObject[size];
        }
    };

    public String deviceId;

    public int deviceType;

    public String version;

    public BBDDeviceIDObject(String str, int i) {
        // This default is overwritten when the object is rebuilt from a Parcel.
        this.version = "1.0.0.0";
        this.deviceId = str;
        this.deviceType = i;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.version);
    }

    /**
     * Leaves deviceId and version null and deviceType 0, unlike the two-argument constructor.
     */
    public BBDDeviceIDObject() {
    }
}
