/*
 * Suspends until the preference store's current snapshot is read, then returns the long stored
 * under the key, or null if absent.
 */
package app.navigation2

import android.content.Context

import androidx.datastore.preferences.core.longPreferencesKey

import kotlinx.coroutines.flow.first

class PreferenceReader(private val context: Context) {
    suspend fun readLong(key: String): Long? {
        val preferenceKey = longPreferencesKey(key)
        return getStore2(context).data.first()[preferenceKey]
    }
}
