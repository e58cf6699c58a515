/*
 * Drops clicks arriving within defaultInterval milliseconds of the last accepted one, with that
 * time stored in SharedPreferences.
 */
package ui2

import android.content.SharedPreferences
import android.os.SystemClock
import android.view.View

class PreferenceClickListener(
    private var defaultInterval: Int = 500,
    private var preference: SharedPreferences?,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lastClickTime = preference?.getLong("lastClickTime", 0L) ?: 0L
        val currentTime = SystemClock.elapsedRealtime()
        // Only a difference from 0 to interval minus one blocks; a negative difference lets the
        // click through.
        if ((currentTime - lastClickTime) in (0 until defaultInterval)) return
        preference?.edit()?.putLong("lastClickTime", SystemClock.elapsedRealtime())?.apply()
        onSafeCLick(v!!)
    }
}
