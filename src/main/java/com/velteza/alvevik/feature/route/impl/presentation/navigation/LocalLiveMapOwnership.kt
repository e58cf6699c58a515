/*
 * Exposes a LiveMapOwnership through composition. It is a static local, so replacing the provided
 * instance recomposes the whole providing subtree, not only its readers.
 */
package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

public val LocalLiveMapOwnership: ProvidableCompositionLocal<LiveMapOwnership> =
    staticCompositionLocalOf { LiveMapOwnership() }
