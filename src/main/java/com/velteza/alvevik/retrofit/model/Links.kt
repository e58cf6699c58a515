/*
 * Holds one route string, read by Gson from a JSON key of the same name.
 */
package com.velteza.alvevik.retrofit.model

data class Links(
    val route: String
)
