package credential

import parcel.AbstractParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * Carries a single flag. Its parcel layout is defined by VisibleResultCreator alone.
 */
class VisibleResult(val visible: Boolean) : AbstractParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        VisibleResultCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisibleResult> = VisibleResultCreator()
    }
}
