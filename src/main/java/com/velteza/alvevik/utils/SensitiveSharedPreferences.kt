/*
 * Wraps a SharedPreferences so that String values, and String sets under keys
 * SharedPreferencesSecurity marks sensitive, pass through SharedPreferencesSecurity on the way in
 * and out. Ints, longs, floats and booleans go to the delegate unchanged. Reads use valueForRead,
 * and getString also gives each stored value to migratePlaintextStringValue with the preference
 * name. Writes go through the nested editor, which applies valueForStorage before putting. Change
 * listeners are registered on the delegate directly.
 */
package com.velteza.alvevik.utils

import android.content.SharedPreferences

class SensitiveSharedPreferences(
    private val delegate: SharedPreferences,
    private val preferenceName: String,
) : SharedPreferences {
    /**
     * Only String entries go through valueForRead; sets and other types come back as stored, even
     * under sensitive keys.
     */
    override fun getAll(): MutableMap<String, *> =
        delegate.all.mapValues { (key, value) -> if (value is String) SharedPreferencesSecurity.valueForRead(key, value) else value }.toMutableMap()

    override fun getString(key: String?, defValue: String?): String? {
        val rawValue = delegate.getString(key, defValue)
        val readValue = SharedPreferencesSecurity.valueForRead(key, rawValue)
        // When the key is absent rawValue is just defValue, so migration is skipped and the
        // default is never written into the store.
        if (delegate.contains(key)) {
            SharedPreferencesSecurity.migratePlaintextStringValue(delegate, preferenceName, key, rawValue, readValue)
        }
        return readValue
    }

    override fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? {
        val rawSet = delegate.getStringSet(key, defValues)
        val isSensitive = SharedPreferencesSecurity.isSensitiveStringKey(key)
        // A null read result becomes an empty string, and because the results go into a set, two
        // stored values that read back equal collapse into one element.
        return if (isSensitive && rawSet != null) rawSet.mapTo(LinkedHashSet()) { SharedPreferencesSecurity.valueForRead(key, it) ?: "" } else rawSet
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return delegate.getInt(key, defValue)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return delegate.getLong(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return delegate.getFloat(key, defValue)
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return delegate.getBoolean(key, defValue)
    }

    override fun contains(key: String?): Boolean = delegate.contains(key)

    /**
     * Every call wraps a fresh delegate editor; changes reach storage only on commit or apply.
     */
    override fun edit(): SharedPreferences.Editor = SensitiveEditor(delegate.edit())

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        delegate.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private class SensitiveEditor(private val delegateEditor: SharedPreferences.Editor) : SharedPreferences.Editor {
        override fun putString(key: String?, value: String?): SharedPreferences.Editor =
            apply { delegateEditor.putString(key, SharedPreferencesSecurity.valueForStorage(key, value) ?: if (value == null) null else return@apply) }

        override fun putStringSet(key: String?, values: Set<String>?): SharedPreferences.Editor =
            apply {
                if (!SharedPreferencesSecurity.isSensitiveStringKey(key) || values == null) {
                    delegateEditor.putStringSet(key, values)
                } else {
                    // If any element maps to null, return@apply leaves the whole set unwritten.
                    delegateEditor.putStringSet(key, values.mapTo(LinkedHashSet()) { SharedPreferencesSecurity.valueForStorage(key, it) ?: return@apply })
                }
            }

        override fun putInt(key: String?, value: Int): SharedPreferences.Editor = apply { delegateEditor.putInt(key, value) }

        override fun putLong(key: String?, value: Long): SharedPreferences.Editor = apply { delegateEditor.putLong(key, value) }

        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor = apply { delegateEditor.putFloat(key, value) }

        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor = apply { delegateEditor.putBoolean(key, value) }

        override fun remove(key: String?): SharedPreferences.Editor = apply { delegateEditor.remove(key) }

        override fun clear(): SharedPreferences.Editor = apply { delegateEditor.clear() }

        override fun commit(): Boolean = delegateEditor.commit()

        override fun apply() {
            delegateEditor.apply()
        }
    }
}
