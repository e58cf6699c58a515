/*
 * Installs a click debounce whose last-click time lives in the routeListPrefs SharedPreferences,
 * so all views using it share one time.
 */
package ui2

import android.content.Context
import android.view.View

fun View.setPreferenceClickListener(onSafeClick: (View) -> Unit) {
    val sharedPreferences = context.getSharedPreferences("routeListPrefs", Context.MODE_PRIVATE)
    val safeClickListener = PreferenceClickListener(preference = sharedPreferences) {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
