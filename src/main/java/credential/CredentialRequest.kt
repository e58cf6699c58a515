/*
 * Bundles a credential type, an origin string and a request Bundle, all nullable, into a
 * parcelable; CredentialClient.createPassword takes it, and CredentialRequestCreator does the
 * parceling.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Bundle
import android.os.Parcelable
import kotlin.jvm.JvmField

class CredentialRequest(val type: String?, val origin: String?, val requestData: Bundle?):
    AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        CredentialRequestCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialRequest> = CredentialRequestCreator()
    }
}
