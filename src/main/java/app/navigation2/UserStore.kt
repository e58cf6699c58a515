/*
 * Declares one preference DataStore named user_store on Context; the delegate keeps a single
 * instance per process, which getStore2 hands to every caller.
 */
package app.navigation2

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.store: DataStore<Preferences> by preferencesDataStore(
    name = "user_store"
)

fun getStore2(context: Context): DataStore<Preferences> {
    return context.store
}
