/*
 * Holds a single nullable responseBundle, parceled by PublicKeyCredentialDataCreator and
 * reconstructed through the static CREATOR field Android looks up by name.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Bundle
import android.os.Parcelable
import kotlin.jvm.JvmField

class PublicKeyCredentialData(val responseBundle: Bundle?) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        PublicKeyCredentialDataCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicKeyCredentialData> = PublicKeyCredentialDataCreator()
    }
}
