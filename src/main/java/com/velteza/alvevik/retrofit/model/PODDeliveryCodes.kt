package com.velteza.alvevik.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class PODDeliveryCodes() : ArrayList<PODDeliveryCodesResponseItem>(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads back the single int that writeToParcel wrote, so later reads stay in
     * step.
     */
    companion object CREATOR : Parcelable.Creator<PODDeliveryCodes> {
        override fun createFromParcel(parcel: Parcel): PODDeliveryCodes {
            parcel.readInt()
            return PODDeliveryCodes()
        }

        override fun newArray(size: Int): Array<PODDeliveryCodes?> {
            return arrayOfNulls(size)
        }
    }

}
