/*
 * Immutable record of one low-fuel reading for a route and vehicle, carried inside
 * LowFuelLevelDetected.
 */
package com.velteza.alvevik.feature.navigation.api

data class LowFuelLevelAlert(
    val routeId: String,
    val vehicleId: String,
    val fuelLevel: Int,
    val fuelUnit: String,
    val threshold: Int,
    val timestamp: Long,
)
