/*
 * Wraps an address, from a geocoder or a contact, as a suggestion row that can be parcelled.
 * writeToParcel and createFromParcel must keep the same field order: address as Serializable,
 * source as Parcelable, a 0/1 flag before the optional distance, then isLastItem as an int. title
 * and addressLine split the address name at a comma, except for contact sources, whose name and
 * address are used instead.
 */
package com.velteza.alvevik.data.inputsearchaddress

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.AddressSearchSource
import com.velteza.alvevik.utils.extensions.splitIntoTwoParts

data class AddressSearchSuggestionItem(
    var address: Address,
    var searchSource: AddressSearchSource = AddressSearchSource.GeoCoder,
    var distanceToCurrentLocationInKm: Double? = null,
    var isLastItem: Boolean = false
) : Parcelable, IAddressSearchSuggestionItem {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(address)
        dest.writeParcelable(searchSource, flags)
        distanceToCurrentLocationInKm?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)

        dest.writeInt(if (isLastItem) 1 else 0)
    }

    val title: String
        get() {
            // Smart casts do not apply to a var property, hence the explicit cast after the is
            // check.
            if (searchSource is AddressSearchSource.Contact) {
                return (searchSource as AddressSearchSource.Contact).contact.name
            }

            return address.name.splitIntoTwoParts(",").first
        }

    val addressLine: String
        get() {
            if (searchSource is AddressSearchSource.Contact) {
                return (searchSource as AddressSearchSource.Contact).contact.address
            }

            return address.name.splitIntoTwoParts(",").second
        }

    val googleGeoPlaceId: String
        get() {
            // A missing place id becomes an empty string, so callers always get a non-null value.
            return address.googleGeocodePlaceId ?: ""
        }

    var latLng: LatLng?
        get() {
            return address.latLng
        }
        set (value) {
            // Null is ignored, leaving the stored coordinates unchanged.
            if (value != null) {
                address.setLat(value.latitude)
                address.setLng(value.longitude)
            }
        }

    companion object CREATOR : Parcelable.Creator<AddressSearchSuggestionItem> {
        override fun createFromParcel(parcel: Parcel): AddressSearchSuggestionItem {
            val address = parcel.readSerializable() as Address
            val searchSource = parcel.readParcelable<AddressSearchSource>(AddressSearchSuggestionItem::class.java.classLoader)
            val distance : Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
            val isLastItem : Boolean = parcel.readInt() != 0

            return AddressSearchSuggestionItem(address, searchSource!!, distance, isLastItem);
        }

        override fun newArray(size: Int): Array<AddressSearchSuggestionItem?> {
            return arrayOfNulls(size)
        }
    }
}
