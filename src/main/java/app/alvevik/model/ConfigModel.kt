/*
 * Bundles screen option flags and an optional route selection model into a Parcelable object.
 * Booleans travel as ints, 1 for true and 0 for false. The nested model is preceded by a presence
 * marker. The private constructor reads values in the same order writeToParcel writes them.
 */
package app.alvevik.model

import android.os.Parcel
import android.os.Parcelable

internal data class ConfigModel(
    val hidePlanRoute: Boolean,
    val hideDuplicateRoute: Boolean,
    val hideAssignUser: Boolean,
    val hideShareRoute: Boolean,
    val showAllTab: Boolean,
    val isGrabAndGoUser: Boolean,
    val routeSelectionForOrdersModel: RouteSelectionForOrdersModel?,
    val hideManageMembers: Boolean,
) : Parcelable {

    /**
     * Any nonzero int reads as true. The marker int before the nested model is consumed in both
     * cases; when it is 0, the model stays null and reading goes on with hideManageMembers.
     */
    private constructor(_parcel: Parcel) : this(
        hidePlanRoute = _parcel.readInt() != 0,
        hideDuplicateRoute = _parcel.readInt() != 0,
        hideAssignUser = _parcel.readInt() != 0,
        hideShareRoute = _parcel.readInt() != 0,
        showAllTab = _parcel.readInt() != 0,
        isGrabAndGoUser = _parcel.readInt() != 0,
        routeSelectionForOrdersModel = _parcel.takeIf {
            // モデルが書き込まれている場合のみ、先頭に 1 が書かれている。
            it.readInt() != 0
        }?.let {
            RouteSelectionForOrdersModel.CREATOR.createFromParcel(it)
        },
        hideManageMembers = _parcel.readInt() != 0,
    )

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(if (hidePlanRoute) 1 else 0)
        dest.writeInt(if (hideDuplicateRoute) 1 else 0)
        dest.writeInt(if (hideAssignUser) 1 else 0)
        dest.writeInt(if (hideShareRoute) 1 else 0)
        dest.writeInt(if (showAllTab) 1 else 0)
        dest.writeInt(if (isGrabAndGoUser) 1 else 0)
        // Writes 1 and then the nested fields when the model exists, and otherwise only 0,
        // matching the marker check in the reading constructor.
        routeSelectionForOrdersModel?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(if (hideManageMembers) 1 else 0)
    }

    /**
     * The factory sets all four hide flags and hideManageMembers to true and isGrabAndGoUser to
     * false. Only showAllTab and the route model come from the caller.
     */
    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigModel> = ConfigModelCreator()

        /**
         * configModelを作成します。
         */
        fun create(routeSelectionForOrdersModel: RouteSelectionForOrdersModel?, showAllTab: Boolean) = ConfigModel(
            hidePlanRoute = true, hideDuplicateRoute = true, hideAssignUser = true,
            hideShareRoute = true,
            showAllTab = showAllTab,
            isGrabAndGoUser = false,
            routeSelectionForOrdersModel = routeSelectionForOrdersModel,
            hideManageMembers = true,
        )

        private class ConfigModelCreator : Parcelable.Creator<ConfigModel> {

            override fun createFromParcel(input: Parcel): ConfigModel {
                return ConfigModel(input)
            }

            override fun newArray(size: Int): Array<ConfigModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
