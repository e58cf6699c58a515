/*
 * Holds the arguments for CredentialClient.createCredential: a type, credential and
 * candidate-query Bundles, an origin, a request JSON string and a ResultReceiver, each nullable.
 * Parceling is delegated to CredentialRequestParamsCreator, and the static CREATOR rebuilds the
 * object on the receiving side.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import kotlin.jvm.JvmField

class CredentialRequestParams(
    val type: String?,
    val credentialData: Bundle?,
    val candidateQueryData: Bundle?,
    val origin: String?,
    val requestJson: String?,
    val resultReceiver: ResultReceiver?
) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        CredentialRequestParamsCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialRequestParams> = CredentialRequestParamsCreator()
    }
}
