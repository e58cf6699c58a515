/*
 * Wraps one nullable response Bundle in a parcelable; PasswordCredentialDataCreator performs the
 * write, and the @JvmField CREATOR lets Android rebuild the object when reading.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Bundle
import android.os.Parcelable
import kotlin.jvm.JvmField

class PasswordCredentialData(val responseBundle: Bundle?) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        PasswordCredentialDataCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordCredentialData> = PasswordCredentialDataCreator()
    }
}
