package com.velteza.alvevik.feature.route.impl.presentation.navigation

import X3.NavEntry

import b4.NavigationEventInfo

/**
 * Navigation-event info for a card-stack scene: its [key] and the [NavEntry]s it shows.
 */
data class CardStackSceneInfo(
    val key: Any,
    val entries: List<NavEntry<*>>,
) : NavigationEventInfo()
