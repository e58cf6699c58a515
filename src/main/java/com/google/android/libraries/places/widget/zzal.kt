/*
 * Parcelable list of PlaceSearchFragment.Content. writeToParcel stores the count followed by each
 * item's name, and the CREATOR companion delegates reading to zzak.
 */
package com.google.android.libraries.places.widget

import android.os.Parcel
import android.os.Parcelable

internal data class zzal(val content: List<PlaceSearchFragment.Content>) :
  Parcelable {

  override fun describeContents(): Int = 0

  override fun toString(): String = "ParcelableContentList(content=$content)"

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(content.size)
    // Only the name of each item is written, in list order.
    for (c in content) {
      parcel.writeString(c.name)
    }
  }

  companion object CREATOR : Parcelable.Creator<zzal> by zzak()
}
