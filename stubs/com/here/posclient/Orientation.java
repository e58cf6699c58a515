// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.posclient;

import android.os.Parcel;
import android.os.Parcelable;

/** Device orientation in degrees. */
public final class Orientation implements Parcelable {
    public double heading;
    public double pitch;
    public double roll;

    public Orientation(double heading, double pitch, double roll) {
        this.heading = heading;
        this.pitch = pitch;
        this.roll = roll;
    }

    public static final Creator<Orientation> CREATOR = new Creator<Orientation>() {
        @Override
        public Orientation createFromParcel(Parcel in) {
            return new Orientation(in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override
        public Orientation[] newArray(int size) {
            return new Orientation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(heading);
        out.writeDouble(pitch);
        out.writeDouble(roll);
    }
}
