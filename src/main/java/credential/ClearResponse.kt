/*
 * A response parcelable with no fields: writeToParcel delegates to ClearResponseCreator.write, and
 * @JvmField exposes CREATOR as the static field Android looks up by name when reading it back.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class ClearResponse : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        ClearResponseCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClearResponse> = ClearResponseCreator()
    }
}
