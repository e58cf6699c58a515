/*
 * Shows queued toasts one at a time: show2 adds a message and starts it only when none is showing,
 * and each shown toast posts a main-thread callback that shows the next after its estimated
 * duration. clear cancels that callback and empties the queue.
 */
package app.navigation2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import java.util.LinkedList
import java.util.Queue

object ToastQueue {
    private var isShowing = false
    private val queue: Queue<ToastData> = LinkedList()
    private val handler = Handler(Looper.getMainLooper())

    private data class ToastData(val context: Context, val message: String, val duration: Int)

    private fun getDurationMillis(duration: Int): Long {
        return when (duration) {
            // 3.5 s and 2 s match the platform's long and short toast times.
            Toast.LENGTH_LONG -> 3500L
            else -> 2000L
        }
    }

    private fun showNext() {
        val data = queue.poll() ?: return
        isShowing = true

        Toast.makeText(data.context, data.message, data.duration).show()
        handler.postDelayed({ onToastFinished() }, getDurationMillis(data.duration))
    }

    private fun onToastFinished() {
        isShowing = false
        showNext()
    }

    fun clear() {
        handler.removeCallbacksAndMessages(null)
        queue.clear()
        isShowing = false
    }

    fun show2(context: Context, message: String, duration: Int) {
        queue.offer(ToastData(context, message, duration))
        if (!isShowing)
            showNext()
    }
}
