/*
 * A list of delivery code items that can itself be passed through a Parcel. writeToParcel writes a
 * leading int of 1 and then the items. createFromParcel reads that int, ignores it, and then reads
 * the items into a new list.
 */
package com.velteza.alvevik.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class PODDeliveryCodes() : ArrayList<PODDeliveryCodesResponseItem>(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The fixed 1 is written only to hold a slot that createFromParcel reads past, so removing
        // it from one side alone would shift every later read.
        parcel.writeInt(1)
        parcel.writeList(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads back the int and the items that writeToParcel wrote, so later reads stay in
     * step.
     */
    companion object CREATOR : Parcelable.Creator<PODDeliveryCodes> {
        override fun createFromParcel(parcel: Parcel): PODDeliveryCodes {
            parcel.readInt()
            val codes = PODDeliveryCodes()
            parcel.readList(codes, PODDeliveryCodesResponseItem::class.java.classLoader)
            return codes
        }

        override fun newArray(size: Int): Array<PODDeliveryCodes?> {
            return arrayOfNulls(size)
        }
    }

}
