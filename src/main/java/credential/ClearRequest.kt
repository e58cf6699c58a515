/*
 * Carries no fields of its own; writing goes through ClearRequestCreator.write, and the same
 * creator type, exposed as the static CREATOR, rebuilds instances.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class ClearRequest : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        ClearRequestCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClearRequest> = ClearRequestCreator()
    }
}
