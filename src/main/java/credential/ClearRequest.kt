package credential

import parcel.AbstractParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class ClearRequest : AbstractParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        ClearRequestCreator.write(this, dest, flags)

    companion object {
        // @JvmField makes CREATOR a real static field, as Parcelable unmarshalling requires.
        @JvmField
        val CREATOR: Parcelable.Creator<ClearRequest> = ClearRequestCreator()
    }
}
