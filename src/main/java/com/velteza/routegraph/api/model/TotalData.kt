/*
 * Holds one set of route totals parsed from and written to JSON with Gson, where each
 * SerializedName annotation fixes the exact key used in both directions. Because it implements
 * java.io.Serializable, an instance can be stored or passed wherever Java serialization is
 * required.
 */
package com.velteza.routegraph.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode compare all 22 values. The numeric types are mixed: planned
 * distance is a Double but actual distance is a Float, so comparing them needs a conversion.
 */
data class TotalData(
  @SerializedName("SumRoute") val sumRoute: Int,
  @SerializedName("SumActualRouteDistance") val sumActualRouteDistance: Float,
  @SerializedName("SumActualRouteDuration") val sumActualRouteDuration: Int,
  @SerializedName("CO2") val CO2: Double,
  @SerializedName("CountStop") val countStop: Int,
  @SerializedName("SumVisited") val sumVisited: Int,
  @SerializedName("SumNotVisited") val sumNotVisited: Int,
  @SerializedName("SumDetected") val sumDetected: Int,
  @SerializedName("NotesCount") val notesCount: Int,
  @SerializedName("SumPlannedServiceTime") val sumPlannedServiceTime: Int,
  @SerializedName("AvgPlannedServiceTime") val avgPlannedServiceTime: Float,
  @SerializedName("SumPlannedRouteDistance") val sumPlannedRouteDistance: Double,
  @SerializedName("SumPlannedRouteDuration") val sumPlannedRouteDuration: Int,
  @SerializedName("GeofenceEnteredCount") val geofenceEnteredCount: Int,
  @SerializedName("GeofenceLeftCount") val geofenceLeftCount: Int,
  @SerializedName("SumMarkedTime") val sumMarkedTime: Int,
  @SerializedName("AvgMarkedTime") val avgMarkedTime: Float,
  @SerializedName("SumWeight") val sumWeight: Float,
  @SerializedName("SumPieces") val sumPieces: Int,
  @SerializedName("SumCube") val sumCube: Float,
  @SerializedName("SumRevenue") val sumRevenue: Float,
  @SerializedName("SumCost") val sumCost: Float

) : Serializable
