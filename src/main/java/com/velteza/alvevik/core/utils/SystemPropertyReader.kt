/*
 * Reads system properties through a reflected SystemProperties.get call and normalizes each value
 * before comparing.
 */
package com.velteza.alvevik.core.utils

import java.lang.reflect.Method

object SystemPropertyReader {
    /**
     * Resolved once; null when the lookup fails, so every read yields an empty string.
     */
    private val getPropertyMethod: Method? = runCatching {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
    }.getOrNull()

    fun propertyContains(key: String, marker: String): Boolean =
        getSystemProperty(key).containsMarker(marker)

    /**
     * Values are lowercased before the lookup, so expectedValues must be lowercase.
     */
    fun propertyEquals(key: String, expectedValues: Set<String>): Boolean =
        getSystemProperty(key).takeIf { it.isNotEmpty() }?.let { it in expectedValues } ?: false

    /**
     * An empty value counts as unset and returns false, not as different.
     */
    fun propertyPresentAndNotEquals(key: String, expectedValue: String): Boolean =
        getSystemProperty(key).takeIf { it.isNotEmpty() }?.let { it != expectedValue } ?: false

    private fun getSystemProperty(key: String): String =
        runCatching {
            getPropertyMethod?.invoke(null, key) as? String
        }.getOrNull().normalized()
}
