/*
 * Immutable navigation app entry, equal only when package, label and built-in flag all match.
 */
package com.velteza.alvevik.feature.settings

data class NavigationAppOption(
    val packageName: String,
    val displayName: String,
    val isBuiltIn: Boolean,
)
