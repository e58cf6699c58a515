package com.velteza.routegraph.api.model

import java.io.Serializable

import json.ApiField

/**
 * Each ApiField names the external key for its property. Several totals (visited, detected, marked
 * time, pieces, revenue, notes) are Strings, some nullable, so callers must parse them and handle
 * null. NotesCount defaults to "0" when omitted in a Kotlin call. Every field type is
 * Java-serializable, so new fields must be too.
 */
data class Report(
        @ApiField("SumRoute") val sumRoute: Int,
        @ApiField("SumActualRouteDistance") val sumActualRouteDistance: Float,
        @ApiField("SumActualRouteDuration") val sumActualRouteDuration: Int,
        @ApiField("CO2") val CO2: Double,
        @ApiField("CountStop") val countStop: Int,
        @ApiField("SumVisited") val sumVisited: String?,
        @ApiField("SumDetected") val sumDetected: String?,
        @ApiField("NotesCount") val notesCount: String = "0",
        @ApiField("SumPlannedServiceTime") val sumPlannedServiceTime: Float,
        @ApiField("AvgPlannedServiceTime") val avgPlannedServiceTime: Float,
        @ApiField("SumPlannedRouteDistance") val sumPlannedRouteDistance: Float,
        @ApiField("SumPlannedRouteDuration") val sumPlannedRouteDuration: Int,
        @ApiField("GeofenceEnteredCount") val geofenceEnteredCount: Int,
        @ApiField("GeofenceLeftCount") val geofenceLeftCount: Int,
        @ApiField("SumMarkedTime") val sumMarkedTime: String?,
        @ApiField("AvgMarkedTime") val avgMarkedTime: String?,
        @ApiField("SumWeight") val sumWeight: Float,
        @ApiField("SumPieces") val sumPieces: String,
        @ApiField("SumCube") val sumCube: Float,
        @ApiField("SumRevenue") val sumRevenue: String,
        @ApiField("SumCost") val sumCost: Float,
        @ApiField("Group") val group: String,
        @ApiField("SumPlannedRouteDistanceUnit") val sumPlannedRouteDistanceUnit: String,
        @ApiField("SumActualRouteDistanceUnit") val sumActualRouteDistanceUnit: String,
        @ApiField("SumWeightUnit") val sumWeightUnit: String,
        @ApiField("SumCubeUnit") val sumCubeUnit: String,
        @ApiField("SumNotVisited") val sumNotVisited: Int) : Serializable
