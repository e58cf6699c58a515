package credential

import parcel.AbstractParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class StateRequest : AbstractParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        StateRequestCreator.write(this, dest, flags)

    companion object {
        // CREATOR must stay a static field named exactly CREATOR for Parcelable lookup.
        @JvmField
        val CREATOR: Parcelable.Creator<StateRequest> = StateRequestCreator()
    }
}
