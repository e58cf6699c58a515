package credential

import parcel.AbstractParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class ClearResponse : AbstractParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        ClearResponseCreator.write(this, dest, flags)

    companion object {
        // Without @JvmField, CREATOR would sit only on Companion and unmarshalling would fail.
        @JvmField
        val CREATOR: Parcelable.Creator<ClearResponse> = ClearResponseCreator()
    }
}
