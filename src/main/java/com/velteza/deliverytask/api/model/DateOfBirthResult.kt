/*
 * Reports whether the age check passed for one route destination.
 */
package com.velteza.deliverytask.api.model

data class DateOfBirthResult(
    val routeId: String,
    val destinationId: Long,
    val isAgeValid: Boolean
)
