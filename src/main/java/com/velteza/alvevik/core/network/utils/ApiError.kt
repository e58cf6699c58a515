package com.velteza.alvevik.core.network.utils

/**
 * Extends Throwable so each case can be passed straight to Result.failure.
 */
sealed class ApiError : Throwable() {
    /**
     * Server returned an HTTP error response. `code` is the
     * HTTP status code.
     */
    data class Http(
        val code: Int,
        val errorMessage: String?,
        val errorBody: String?,
    ) : ApiError()

    /**
     * Transport-level failure — the host could not be resolved
     * or the connection failed at the I/O layer.
     */
    data object Network : ApiError()

    /**
     * Network call timed out.
     */
    data object Timeout : ApiError()

    /**
     * Wraps any other Exception from apiRequest unchanged.
     */
    data class Unknown(val original: Throwable) : ApiError()
}
