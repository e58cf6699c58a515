/*
 * Ignores clicks arriving within defaultInterval milliseconds of the last accepted click, tracked
 * per listener instance.
 */
package ui2

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 500,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    /**
     * Starts at zero, so the first click passes once uptime exceeds the interval.
     */
    private var lastClickTime: Long = 0L

    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < defaultInterval)  return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v!!)
    }
}
