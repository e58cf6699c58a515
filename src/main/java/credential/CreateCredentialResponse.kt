/*
 * Pairs an optional type string with an optional Bundle of data for sending across a Parcel;
 * either may be null, and all parceling is delegated to CreateCredentialResponseCreator.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Bundle
import android.os.Parcelable
import kotlin.jvm.JvmField

class CreateCredentialResponse(val type: String?, val data: Bundle?) :
    AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        CreateCredentialResponseCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateCredentialResponse> = CreateCredentialResponseCreator()
    }
}
