/*
 * Tells where a chosen address search result came from, as a sealed set of parcelable cases. The
 * four singleton cases carry no data, so each one writes a single marker int, and its creator
 * reads that int and returns the same object. Contact hands parceling to the wrapped contact's own
 * write method and creator. AddressBookContact stores its value with Java serialization. Each case
 * has its own CREATOR, and the sealed parent declares none.
 */
package com.velteza.alvevik.data

import android.os.Parcel
import android.os.Parcelable

sealed class AddressSearchSource : Parcelable {
    object RecentAddress : AddressSearchSource() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            return parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecentAddress> {
            override fun createFromParcel(parcel: Parcel): RecentAddress {
                // Reads the marker int so the parcel position stays in step with writeToParcel;
                // its value is ignored and the singleton is returned.
                parcel.readInt()
                return RecentAddress
            }

            override fun newArray(size: Int): Array<RecentAddress?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Contact(val contact: com.velteza.alvevik.data.Contact) : AddressSearchSource() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the contact's four strings straight into this parcel with no marker, so
            // createFromParcel below must read them back through Contact.CREATOR in the same
            // order.
            return contact.writeToParcel(parcel, flags)
        }

        /**
         * A companion object named CREATOR supplies the static CREATOR field that Android's
         * Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<Contact> {
            override fun createFromParcel(parcel: Parcel): Contact {
                return Contact(com.velteza.alvevik.data.Contact.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Contact?> {
                return arrayOfNulls(size)
            }
        }
    }

    object GeoCoder : AddressSearchSource() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            return parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<GeoCoder> {
            override fun createFromParcel(parcel: Parcel): GeoCoder {
                parcel.readInt()
                return GeoCoder
            }

            override fun newArray(size: Int): Array<GeoCoder?> {
                return arrayOfNulls(size)
            }
        }
    }

    object VelteZaServer : AddressSearchSource() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            return parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<VelteZaServer> {
            override fun createFromParcel(parcel: Parcel): VelteZaServer {
                parcel.readInt()
                return VelteZaServer
            }

            override fun newArray(size: Int): Array<VelteZaServer?> {
                return arrayOfNulls(size)
            }
        }
    }

    object CurrentLocation : AddressSearchSource() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            return parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrentLocation> {
            override fun createFromParcel(parcel: Parcel): CurrentLocation {
                parcel.readInt()
                return CurrentLocation
            }

            override fun newArray(size: Int): Array<CurrentLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AddressBookContact(val addressBookContact: com.velteza.alvevik.data.AddressBookContact) : AddressSearchSource() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the whole address book contact with Java serialization rather than field by
            // field.
            return parcel.writeSerializable(addressBookContact)
        }

        companion object CREATOR : Parcelable.Creator<AddressBookContact> {
            override fun createFromParcel(parcel: Parcel): AddressBookContact {
                // The cast throws if the stored value is null or of another class.
                return AddressBookContact(parcel.readSerializable() as com.velteza.alvevik.data.AddressBookContact)
            }

            override fun newArray(size: Int): Array<AddressBookContact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
