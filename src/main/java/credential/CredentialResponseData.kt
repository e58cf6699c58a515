/*
 * A parcelable holder for one nullable response Bundle, written by
 * CredentialResponseDataCreator.write and read back through the static CREATOR field that Android
 * finds by name.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Bundle
import android.os.Parcelable
import kotlin.jvm.JvmField

class CredentialResponseData(val responseBundle: Bundle?) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        CredentialResponseDataCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialResponseData> = CredentialResponseDataCreator()
    }
}
