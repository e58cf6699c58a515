/*
 * Links a route, and a destination that defaults to -1, to a signature file path; the type is
 * marked deprecated.
 */
package com.velteza.deliverytask.data.db.entities

@Deprecated("")
data class SignatureEntity(
    val id: Int = 0,
    val routeId: String,
    val destinationId: Long = -1,
    val path: String = ""
)
