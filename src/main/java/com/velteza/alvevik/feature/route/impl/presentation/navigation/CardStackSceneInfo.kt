package com.velteza.alvevik.feature.route.impl.presentation.navigation

import androidx.navigation3.runtime.NavEntry

import androidx.navigationevent.NavigationEventInfo

/**
 * Navigation-event info for a card-stack scene: its [key] and the [NavEntry]s it shows.
 */
data class CardStackSceneInfo(
    val key: Any,
    val entries: List<NavEntry<*>>,
) : NavigationEventInfo()
