/*
 * A request parcelable with no fields whose write is delegated to StateRequestCreator.write; the
 * @JvmField CREATOR exposes the creator as a real static field.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class StateRequest : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        StateRequestCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StateRequest> = StateRequestCreator()
    }
}
