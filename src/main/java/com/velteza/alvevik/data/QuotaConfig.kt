/*
 * Wraps an optional quota maximum so it can travel through a Parcel. A Parcel int cannot be null,
 * so writeToParcel writes a 0/1 presence flag before the value. Creator reads that flag first to
 * learn whether a second int follows.
 */
package com.velteza.alvevik.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
data class QuotaConfig(
    @SerializedName("max")
    val max: Int? = null
) : Parcelable {
    class Creator : Parcelable.Creator<QuotaConfig> {
        override fun createFromParcel(parcel: Parcel): QuotaConfig {
            return QuotaConfig(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<QuotaConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (max == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(max)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuotaConfig> = Creator()
    }
}
