/*
 * Argument-free serializable singleton; data object supplies equality and a readable toString.
 */
package com.velteza.multipackagedelivery.presentation.screens.products

import kotlinx.serialization.Serializable

@Serializable
data object ProductsSearchScreenRoute
