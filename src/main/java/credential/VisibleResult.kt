/*
 * Carries one boolean, visible, across a Parcel, with VisibleResultCreator handling the write in
 * writeToParcel and the read through the static CREATOR.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class VisibleResult(val visible: Boolean) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        VisibleResultCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisibleResult> = VisibleResultCreator()
    }
}
