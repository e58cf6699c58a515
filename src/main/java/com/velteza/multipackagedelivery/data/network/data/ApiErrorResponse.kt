/*
 * Models an API error body, with property names matching the JSON keys directly.
 */
package com.velteza.multipackagedelivery.data.network.data

data class ApiErrorResponse(
    val status: Boolean,
    val exit_code: Int,
    val error: String?,
    val code: Int,
    val messages: List<String>?,
    val validation_errors: Map<String, List<String>>?
)
