package com.velteza.alvevik.retrofit.model

import kb.c_2

/**
 * Only sequenceNumber is nullable, so a result may lack a sequence number while every other field
 * is typed non-null. Data class equality compares all twelve fields, so results differing only in
 * labelCode are unequal.
 */
data class RouteSortingSearchResponse(@c_2("destination_id") val destinationId : Long,
                                      @c_2("route_name") val routeName : String,
                                      @c_2("route_id") val routeId : String,
                                      @c_2("scheduled_for") val scheduledFor : Long,
                                      @c_2("destination_address") val destinationAddress : String,
                                      @c_2("sequence_no") val sequenceNumber : Int?,
                                      @c_2("assigned_user_driver") val assignedDriver : String,
                                      @c_2("member_id") val memberId : Long,
                                      @c_2("assigned_vehicle") val assignedVehicle : String,
                                      @c_2("vehicle_id") val vehicleId : Long,
                                      @c_2("tracking_number") val trackingNumber : String,
                                      @c_2("label_code") val labelCode : String)
