/*
 * Carries one boolean, deleted, across a Parcel; DeleteResultCreator does the writing and, as the
 * static CREATOR, the reading.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class DeleteResult(val deleted: Boolean) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        DeleteResultCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteResult> = DeleteResultCreator()
    }
}
