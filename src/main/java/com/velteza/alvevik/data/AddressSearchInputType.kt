/*
 * Lists how an address search was entered, and makes the choice parcelable by writing the
 * constant's name as a string, which createFromParcel reads back through valueOf.
 */
package com.velteza.alvevik.data

import android.os.Parcel
import android.os.Parcelable

enum class AddressSearchInputType : Parcelable {
    TEXT,
    MIC,
    SCANNER;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AddressSearchInputType> {
        override fun createFromParcel(parcel: Parcel): AddressSearchInputType {
            // A null or unknown name throws here, so writer and reader must agree on the constant
            // names.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddressSearchInputType?> {
            return arrayOfNulls(size)
        }
    }
}
