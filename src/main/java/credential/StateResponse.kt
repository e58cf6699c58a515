/*
 * The field-less result type of CredentialClient.createPassword, parceled through
 * StateResponseCreator both when written and, via CREATOR, when read.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcelable
import kotlin.jvm.JvmField

class StateResponse : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        StateResponseCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StateResponse> = StateResponseCreator()
    }
}
