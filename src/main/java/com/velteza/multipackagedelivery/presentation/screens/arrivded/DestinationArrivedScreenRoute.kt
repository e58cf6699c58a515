/*
 * Singleton serializable route object with no arguments for the destination-arrived screen.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded

import kotlinx.serialization.Serializable

@Serializable
data object DestinationArrivedScreenRoute
