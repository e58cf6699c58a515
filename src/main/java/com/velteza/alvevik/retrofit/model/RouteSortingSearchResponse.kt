/*
 * Holds one route-sorting search result, with each property bound to its snake_case JSON key
 * through Gson's SerializedName. Each entry ties a label code and tracking number to a route, a
 * destination, a member, a driver and a vehicle.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class RouteSortingSearchResponse(@SerializedName("destination_id") val destinationId : Long,
                                      @SerializedName("route_name") val routeName : String,
                                      @SerializedName("route_id") val routeId : String,
                                      @SerializedName("scheduled_for") val scheduledFor : Long,
                                      @SerializedName("destination_address") val destinationAddress : String,
                                      @SerializedName("sequence_no") val sequenceNumber : Int?,
                                      @SerializedName("assigned_user_driver") val assignedDriver : String,
                                      @SerializedName("member_id") val memberId : Long,
                                      @SerializedName("assigned_vehicle") val assignedVehicle : String,
                                      @SerializedName("vehicle_id") val vehicleId : Long,
                                      @SerializedName("tracking_number") val trackingNumber : String,
                                      @SerializedName("label_code") val labelCode : String)
