/*
 * Value pair of package name and display label, equal when both fields match.
 */
package com.velteza.alvevik.feature.settings

data class DefaultNavigationApp(
    val packageName: String,
    val displayName: String,
)
