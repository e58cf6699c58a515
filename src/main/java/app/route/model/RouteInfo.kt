/*
 * Carries a route's destination count, which it writes to and reads from a Parcel as a single int.
 */
package app.route.model

import android.os.Parcel
import android.os.Parcelable

data class RouteInfo(
    val destinationsCount: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(destinationsCount)
    }

    class RouteInfoCreator : Parcelable.Creator<RouteInfo> {
        override fun createFromParcel(parcel: Parcel): RouteInfo {
            val destinationsCount = parcel.readInt()
            return RouteInfo(destinationsCount)
        }

        override fun newArray(size: Int): Array<RouteInfo?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, so Android's Parcelable machinery can find
         * it.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<RouteInfo> = RouteInfoCreator()
    }
}
