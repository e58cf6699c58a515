package com.velteza.routegraph.data.model.graph.prefs

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base for preference holders: each delegated property is stored in the shared preferences file
 * [name] under the property's own name. A missing key reads as null, and writing null removes it.
 */
open class Preferences(context: Context, name: String) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    protected fun stringPref(): ReadWriteProperty<Any, String?> =
        pref({ key -> getString(key, null) }, { key, value -> putString(key, value) })

    protected fun longPref(): ReadWriteProperty<Any, Long?> =
        pref({ key -> getLong(key, 0L) }, { key, value -> putLong(key, value) })

    protected fun booleanPref(): ReadWriteProperty<Any, Boolean?> =
        pref({ key -> getBoolean(key, false) }, { key, value -> putBoolean(key, value) })

    private fun <T : Any> pref(
        read: SharedPreferences.(String) -> T?,
        write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ): ReadWriteProperty<Any, T?> = object : ReadWriteProperty<Any, T?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T? =
            if (prefs.contains(property.name)) prefs.read(property.name) else null

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            val editor = prefs.edit()
            if (value == null) editor.remove(property.name) else editor.write(property.name, value)
            editor.apply()
        }
    }
}
