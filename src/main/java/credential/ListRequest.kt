/*
 * A request parcelable with no fields; writeToParcel hands off to ListRequestCreator.write, and
 * CREATOR exposes a ListRequestCreator for unparceling.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class ListRequest : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        ListRequestCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListRequest> = ListRequestCreator()
    }
}
