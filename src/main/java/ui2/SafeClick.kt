/*
 * Wraps the callback in a per-view SafeClickListener debounce.
 */
package ui2

import android.view.View

fun View.setSafeClickListener(onSafeClick: (View?) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
