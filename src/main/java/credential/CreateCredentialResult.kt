/*
 * Wraps the outcome of CredentialClient.createCredential as a PendingIntent, a ready
 * CreateCredentialResponse, or both, and parcels itself through CreateCredentialResultCreator.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.app.PendingIntent
import android.os.Parcelable
import kotlin.jvm.JvmField

class CreateCredentialResult(val pendingIntent: PendingIntent?, val createCredentialResponse: CreateCredentialResponse?) :
    AbstractSafeParcelable() {
    init {
        // Construction throws IllegalArgumentException when both are null, so every instance holds
        // at least one of the two.
        require(pendingIntent != null  || createCredentialResponse != null) {
            "pendingIntent or createCredentialResponse must be specified."
        }
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        CreateCredentialResultCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateCredentialResult> = CreateCredentialResultCreator()
    }
}
