/*
 * Navigation event info that carries a scene key and its navigation entries, and data class
 * equality compares both.
 */
package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.navigation3.runtime.NavEntry
import androidx.navigationevent.NavigationEventInfo

data class ThreePaneScaffoldSceneInfo(
    val key: Any,
    val entries: List<NavEntry<*>>,
) : NavigationEventInfo()
