/*
 * Describes one usage quota, identified by a UUID and any number of string IDs, with an optional
 * limit config. Gson can fill it, and Android can pass it through a Parcel. matches accepts the
 * quota when either identifier agrees, ignoring case. writeToParcel and Creator.createFromParcel
 * must keep the same field order: uuid, the ID list, then a 0/1 presence flag followed by the
 * nested QuotaConfig when the flag is 1.
 */
package com.velteza.alvevik.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
data class Quota(
        @SerializedName("quota_uuid")
        val uuid: String? = null,
        @SerializedName("quota_ids")
        val ids: List<String> = emptyList(),
        val config: QuotaConfig? = null,
        ) : Parcelable {
    /**
     * Check that quota equals by ID or UUID
     */
    fun matches(quotaId: String?, quotaUuid: String?): Boolean {
        // A quotaId equal to any listed ID, ignoring case, is a match; a null quotaId never equals
        // a listed ID.
        for (eachId in ids) {
            if (eachId.equals(quotaId, ignoreCase = true)) return true
        }

        // String?.equals counts two nulls as equal, so a quota without a uuid matches a null
        // quotaUuid.
        return uuid.equals(quotaUuid, ignoreCase = true)
    }

    class Creator : Parcelable.Creator<Quota> {
        override fun createFromParcel(parcel: Parcel): Quota {
            // Reads in the order writeToParcel wrote. A null list becomes empty, and a flag of 0
            // means no QuotaConfig follows.
            return Quota(
                parcel.readString(),
                parcel.createStringArrayList() ?: emptyList(),
                if (parcel.readInt() == 0) null else QuotaConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Quota?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeStringList(ids)
        if (config == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            config.writeToParcel(dest, flags)
        }
    }

    /**
     * Known quotas as UUID and ID pairs, usable as the two arguments to matches.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quota> = Creator()

        /**
         * Quota to validate maximum destinations count per route.
         */
        const val QUOTA_ROUTES_MAX_DESTINATIONS_UUID: String = "3271E58E447046F588200387C9D7368C"
        const val QUOTA_ROUTES_MAX_DESTINATIONS_ID: String = "routes.max-destinations"

        /**
         * Quota to validate maximum optimizations count.
         */
        const val QUOTA_OPTIMIZATIONS_MAX_ROUTES_UUID: String = "C2DDB654A05A479AA0FF57420570D264"
        const val QUOTA_OPTIMIZATIONS_MAX_ROUTES_ID: String = "optimizations.max-routes"
    }
}
