/*
 * The result type of CredentialClient.getCredential: a parcelable holding one PendingIntent, with
 * writing and reading delegated to GetCredentialIntentResponseCreator. Callers must handle a null
 * pendingIntent, since nothing here checks it.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.app.PendingIntent
import android.os.Parcelable
import kotlin.jvm.JvmField

class GetCredentialIntentResponse(val pendingIntent: PendingIntent?) :
    AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        GetCredentialIntentResponseCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCredentialIntentResponse> = GetCredentialIntentResponseCreator()
    }
}
