/*
 * A delivery code entry with a description and a name, built from JSON by Gson and passed between
 * components as a Parcelable. The two strings go into the parcel and come back out in the same
 * order: description first, then name.
 */
package com.velteza.alvevik.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
data class PODDeliveryCodesResponseItem(
    val description: String,
    @SerializedName("value")
    val name: String
) : Parcelable {

    /**
     * Puts single quotes around each value, which the generated data class toString does not.
     */
    override fun toString(): String {
        return "PODDeliveryCodesResponseItem(description='$description', name='$name')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PODDeliveryCodesResponseItem> {
        override fun createFromParcel(parcel: Parcel): PODDeliveryCodesResponseItem {
            // The reads follow the write order. !! throws NullPointerException if the parcel holds
            // a null string at either position.
            return PODDeliveryCodesResponseItem(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PODDeliveryCodesResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
