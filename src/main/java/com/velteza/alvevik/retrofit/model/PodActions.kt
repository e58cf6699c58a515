/*
 * Holds one action parsed by Gson and passes it between Android components as a Parcelable;
 * writeToParcel and createFromParcel must keep the same field order, because a parcel stores no
 * field names.
 */
package com.velteza.alvevik.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
data class PodActions(
    val title: String? = null,
    val type: String? = null,
    var required: Boolean? = null,
    val options: Any? = null,
    @SerializedName("min_age")
    val minAge: Int? = null,
    val uuid: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag (0 or 1) followed by the value itself.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        // Writing the flag before the value lets a null required survive the round trip: true is
        // written as 1, 1 and null as a lone 0.
        required?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeValue(options)
        minAge?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(uuid)
    }

    /**
     * A missing required value counts as not mandatory.
     */
    val isMandatory: Boolean get() = required == true

    companion object CREATOR : Parcelable.Creator<PodActions> {
        /**
         * Reads fields in the order writeToParcel wrote them; a zero presence flag skips the value
         * read, so the next field stays aligned.
         */
        override fun createFromParcel(parcel: Parcel): PodActions {
            return PodActions(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readValue(PodActions::class.java.classLoader),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PodActions?> {
            return arrayOfNulls(size)
        }
    }
}
