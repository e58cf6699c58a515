/*
 * A list of exception code items that can itself be passed through a Parcel. Unlike
 * PODDeliveryCodes, it writes and reads only the list, with no leading int. The secondary
 * constructor fills the list from a parcel.
 */
package com.velteza.alvevik.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class PODExceptionCodes() : ArrayList<PODExceptionCodesResponseItem>(), Parcelable {
    /**
     * Reads the items straight into this list, using the item class's loader to rebuild each
     * PODExceptionCodesResponseItem.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readList(this, PODExceptionCodesResponseItem::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PODExceptionCodes> {
        override fun createFromParcel(parcel: Parcel): PODExceptionCodes {
            return PODExceptionCodes(parcel)
        }

        override fun newArray(size: Int): Array<PODExceptionCodes?> {
            return arrayOfNulls(size)
        }
    }

}
