/*
 * Holds one nullable PendingIntent in a parcelable, delegating writeToParcel to
 * PendingIntentResultCreator.write and exposing a PendingIntentResultCreator as the static CREATOR
 * used when reading.
 */
package credential

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.app.PendingIntent
import android.os.Parcelable
import kotlin.jvm.JvmField

class PendingIntentResult(val pendingIntent: PendingIntent?) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) =
        PendingIntentResultCreator.write(this, dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingIntentResult> = PendingIntentResultCreator()
    }
}
