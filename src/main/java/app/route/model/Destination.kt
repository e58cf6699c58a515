/*
 * Carries a destination address with its path points, and writes both into a Parcel and rebuilds
 * them so a Destination can cross Android component boundaries.
 */
package app.route.model

import android.os.Parcel
import android.os.Parcelable
import com.velteza.alvevik.feature.route.api.address.Address

data class Destination(
    val address: Address,
    val pathList: List<Pair<Double, Double>>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(address, flags)

        // The point count goes first so the creator knows how many serialized pairs to read back;
        // the read order must mirror this write order.
        dest.writeInt(pathList.size)

        pathList.forEach {
            dest.writeSerializable(it)
        }

    }

    class DestinationCreator : Parcelable.Creator<Destination> {
        override fun createFromParcel(parcel: Parcel): Destination {
            val address: Address = parcel.readParcelable(Destination::class.java.classLoader)!!
            val pathListSize = parcel.readInt()

            // A count of zero yields an empty path list.
            val list = (0 until pathListSize).map {
                parcel.readSerializable() as Pair<Double, Double>
            }

            return Destination(address, list)
        }

        override fun newArray(size: Int): Array<Destination?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Destination> = DestinationCreator()
    }
}
