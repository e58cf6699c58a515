/*
 * Holds the immutable display settings for an address image; only the address must be supplied.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.feature.route.api.address.Address
import com.google.maps.android.compose.MapType

/**
 * Both gradient heights default to 0.dp, both opacities to 1f, and bottomFadeStopFraction stays
 * null unless set.
 */
data class AddressImageUiComponentState(
    val isMapMode: Boolean = false,
    val mapType: MapType = MapType.NORMAL,
    val address: Address,
    val topGradientHeight: Dp = 0.dp,
    val topGradientOpacity: Float = 1f,
    val bottomGradientOpacity: Float = 1f,
    val bottomGradientHeight: Dp = 0.dp,
    val isDesaturated: Boolean = false,
    val hasTopGradient: Boolean = true,
    val useDarkGradient: Boolean = true,
    val bottomFadeStopFraction: Float? = null,
)
