/*
 * After a 30 ms pause, zeroes both progress indicators on the UI thread, then ends the supplied
 * scope.
 */
package com.velteza.navigation.ui.navigation

import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

internal suspend fun progressResetCoroutine(
    cls: CoroutineScope,
    cl: NavigationActivity,
    st: CircularProgressIndicator
) {
    delay(30)
    cl.runOnUiThread {
        cl.binding.progressContainer.progressIndicator.setProgress(0)
        st.setProgress(0)
    }
    // Cancels the whole supplied scope; the reset already handed to the UI thread is unaffected.
    cls.cancel()
}
