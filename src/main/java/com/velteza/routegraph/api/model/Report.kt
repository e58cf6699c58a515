/*
 * Holds one route activity summary that Gson reads from JSON, with each @SerializedName key
 * mapping a JSON property onto a Kotlin field. Totals and averages for distance, duration, stops,
 * service time, load, revenue and cost sit beside unit strings for distance, weight and cube.
 */
package com.velteza.routegraph.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Some counts and sums are typed as String and several are nullable, so callers must parse or
 * null-check them before doing arithmetic. The "0" default for notesCount applies only when Kotlin
 * code omits that argument. Serializable works here because every field is a primitive or a
 * String.
 */
data class Report(
        @SerializedName("SumRoute") val sumRoute: Int,
        @SerializedName("SumActualRouteDistance") val sumActualRouteDistance: Float,
        @SerializedName("SumActualRouteDuration") val sumActualRouteDuration: Int,
        @SerializedName("CO2") val CO2: Double,
        @SerializedName("CountStop") val countStop: Int,
        @SerializedName("SumVisited") val sumVisited: String?,
        @SerializedName("SumDetected") val sumDetected: String?,
        @SerializedName("NotesCount") val notesCount: String = "0",
        @SerializedName("SumPlannedServiceTime") val sumPlannedServiceTime: Float,
        @SerializedName("AvgPlannedServiceTime") val avgPlannedServiceTime: Float,
        @SerializedName("SumPlannedRouteDistance") val sumPlannedRouteDistance: Float,
        @SerializedName("SumPlannedRouteDuration") val sumPlannedRouteDuration: Int,
        @SerializedName("GeofenceEnteredCount") val geofenceEnteredCount: Int,
        @SerializedName("GeofenceLeftCount") val geofenceLeftCount: Int,
        @SerializedName("SumMarkedTime") val sumMarkedTime: String?,
        @SerializedName("AvgMarkedTime") val avgMarkedTime: String?,
        @SerializedName("SumWeight") val sumWeight: Float,
        @SerializedName("SumPieces") val sumPieces: String,
        @SerializedName("SumCube") val sumCube: Float,
        @SerializedName("SumRevenue") val sumRevenue: String,
        @SerializedName("SumCost") val sumCost: Float,
        @SerializedName("Group") val group: String,
        @SerializedName("SumPlannedRouteDistanceUnit") val sumPlannedRouteDistanceUnit: String,
        @SerializedName("SumActualRouteDistanceUnit") val sumActualRouteDistanceUnit: String,
        @SerializedName("SumWeightUnit") val sumWeightUnit: String,
        @SerializedName("SumCubeUnit") val sumCubeUnit: String,
        @SerializedName("SumNotVisited") val sumNotVisited: Int) : Serializable
