/*
 * Holds a boolean flag and the nbOrders count. Both are parcelled as two ints: the flag as 1 or 0,
 * then the count unchanged.
 */
package app.alvevik.model

import android.os.Parcel
import android.os.Parcelable

internal data class RouteSelectionForOrdersModel(
    val showTodayRouteOnly: Boolean = false,
    val nbOrders: Int = 0,
) : Parcelable {

    /**
     * Must read the flag before the count, mirroring writeToParcel. ConfigModel also calls CREATOR
     * on its own parcel, so these two reads can sit in the middle of that stream.
     */
    private constructor(_parcel: Parcel) : this(
        showTodayRouteOnly = _parcel.readInt() != 0,
        nbOrders = _parcel.readInt(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(if (showTodayRouteOnly) 1 else 0)
        dest.writeInt(nbOrders)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteSelectionForOrdersModel> = RouteSelectionForOrdersModelCreator()

        private class RouteSelectionForOrdersModelCreator : Parcelable.Creator<RouteSelectionForOrdersModel> {

            override fun createFromParcel(input: Parcel): RouteSelectionForOrdersModel {
                return RouteSelectionForOrdersModel(input)
            }

            override fun newArray(size: Int): Array<RouteSelectionForOrdersModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
