/*
 * Carries five optional text fields for an assignment row and makes them Parcelable by hand,
 * writing each string in a fixed order and reading the strings back in that same order; a null
 * field comes back as null.
 */
package app.alvevik.model

import android.os.Parcel
import android.os.Parcelable

data class AssignUIModel(
    val topLabel: String? = null,
    val description: String? = null,
    val bottomLabel: String? = null,
    val endLabel: String? = null,
    val id: String? = null,
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * would shift values into the wrong properties.
     */
    private constructor(_parcel: Parcel) : this(
        topLabel = _parcel.readString(),
        description = _parcel.readString(),
        bottomLabel = _parcel.readString(),
        endLabel = _parcel.readString(),
        id = _parcel.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(this.topLabel)
        dest.writeString(this.description)
        dest.writeString(this.bottomLabel)
        dest.writeString(this.endLabel)
        dest.writeString(this.id)
    }

    internal companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AssignUIModel> = AssignUIModelCreator()

        private class AssignUIModelCreator : Parcelable.Creator<AssignUIModel> {

            override fun createFromParcel(_parcel: Parcel): AssignUIModel {
                return AssignUIModel(_parcel)
            }

            // Returns an array of the requested size with every slot set to null.
            override fun newArray(size: Int): Array<AssignUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
