/*
 * Holds a single route_name string, with no other state or behaviour.
 */
package com.velteza.alvevik.retrofit.model

data class Parameters(
    val route_name: String,
)
