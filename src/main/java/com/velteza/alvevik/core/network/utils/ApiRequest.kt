package com.velteza.alvevik.core.network.utils

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import retrofit2.HttpException

/**
 * Wrap a Retrofit suspend call so the caller sees a typed
 * [ApiError] instead of a raw [Throwable]:
 *
 *  - CancellationException → rethrown
 *  - UnknownHostException → [ApiError.Network]
 *  - SocketTimeoutException → [ApiError.Timeout]
 *  - any other IOException → [ApiError.Network]
 *  - HTTP error response → [ApiError.Http] carrying the
 *    status code, the message and the raw error body
 *  - everything else → [ApiError.Unknown]
 */
suspend fun <T> apiRequest(block: suspend () -> T): Result<T> =
    try {
        // Order matters: both exceptions below are IOExceptions, so they must precede the general
        // IOException clause or they would map to Network.
        Result.success(block())
    } catch (e: CancellationException) {
        // Cancellation must reach the caller's coroutine.
        throw e
    } catch (e: UnknownHostException) {
        Result.failure(ApiError.Network)
    } catch (e: SocketTimeoutException) {
        Result.failure(ApiError.Timeout)
    } catch (e: IOException) {
        Result.failure(ApiError.Network)
    } catch (e: HttpException) {
        // A null anywhere in this chain leaves errorBody null.
        val parsed = e.response()?.errorBody()?.string()
        Result.failure(
            ApiError.Http(
                code = e.code(),
                errorMessage = e.message(),
                errorBody = parsed,
            ),
        )
    } catch (e: Exception) {
        // Errors are not Exceptions and propagate uncaught.
        Result.failure(ApiError.Unknown(e))
    }
