/*
 * An exception code entry with a description and a name, built from JSON by Gson and passed
 * between components as a Parcelable. Its parcel constructor reads the strings in the order
 * writeToParcel writes them.
 */
package com.velteza.alvevik.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
data class PODExceptionCodesResponseItem(
    val description: String,
    @SerializedName("value")
    val name: String
) : Parcelable {
    /**
     * A null string read from the parcel becomes "" rather than throwing, unlike
     * PODDeliveryCodesResponseItem.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PODExceptionCodesResponseItem> {
        override fun createFromParcel(parcel: Parcel): PODExceptionCodesResponseItem {
            return PODExceptionCodesResponseItem(parcel)
        }

        override fun newArray(size: Int): Array<PODExceptionCodesResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
