/*
 * Wraps content in MaterialTheme with the app colour scheme picked by the system dark-mode
 * setting.
 */
package com.velteza.alvevik.core.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.velteza.alvevik.core.compose.color.velteZaColorScheme

@Composable
fun InsetsTheme(content: @Composable () -> Unit) {
    // Only colours are set here; typography and shapes keep MaterialTheme defaults.
    MaterialTheme(colorScheme = velteZaColorScheme(isSystemInDarkTheme()), content = content)
}
