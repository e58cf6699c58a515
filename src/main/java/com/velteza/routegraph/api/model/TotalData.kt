package com.velteza.routegraph.api.model

import java.io.Serializable
import serialization.ApiField

/**
 * Every field is a non-null primitive, so a missing value can't be null here. Serializable
 * declares no serialVersionUID, so adding, renaming or retyping a property changes the computed
 * one and breaks reading instances serialized before.
 */
data class TotalData(
  @ApiField("SumRoute") val sumRoute: Int,
  @ApiField("SumActualRouteDistance") val sumActualRouteDistance: Float,
  @ApiField("SumActualRouteDuration") val sumActualRouteDuration: Int,
  @ApiField("CO2") val CO2: Double,
  @ApiField("CountStop") val countStop: Int,
  @ApiField("SumVisited") val sumVisited: Int,
  @ApiField("SumNotVisited") val sumNotVisited: Int,
  @ApiField("SumDetected") val sumDetected: Int,
  @ApiField("NotesCount") val notesCount: Int,
  @ApiField("SumPlannedServiceTime") val sumPlannedServiceTime: Int,
  @ApiField("AvgPlannedServiceTime") val avgPlannedServiceTime: Float,
  @ApiField("SumPlannedRouteDistance") val sumPlannedRouteDistance: Double,
  @ApiField("SumPlannedRouteDuration") val sumPlannedRouteDuration: Int,
  @ApiField("GeofenceEnteredCount") val geofenceEnteredCount: Int,
  @ApiField("GeofenceLeftCount") val geofenceLeftCount: Int,
  @ApiField("SumMarkedTime") val sumMarkedTime: Int,
  @ApiField("AvgMarkedTime") val avgMarkedTime: Float,
  @ApiField("SumWeight") val sumWeight: Float,
  @ApiField("SumPieces") val sumPieces: Int,
  @ApiField("SumCube") val sumCube: Float,
  @ApiField("SumRevenue") val sumRevenue: Float,
  @ApiField("SumCost") val sumCost: Float

) : Serializable
