/*
 * A parcelable phone contact holding a lookup key, name, address and email, where email defaults
 * to empty.
 */
package com.velteza.alvevik.data

import android.os.Parcel
import android.os.Parcelable

data class Contact(val lookupKey: String, val name: String, val address: String, val email: String = "") :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four strings in constructor order, and createFromParcel reads them in that same
     * order; its !! throws if any read yields null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(lookupKey)
            writeString(name)
            writeString(address)
            writeString(email)
        }
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return parcel.run {
                Contact(readString()!!, readString()!!, readString()!!, readString()!!)
            }
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
