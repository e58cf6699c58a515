/*
 * Declares suspend operations to submit, cancel, retry and query requests, each returning a
 * CoroutineResult.
 */
package app.request

import model.Request
import result.CoroutineResult

interface RequestApi {
    suspend fun submitRequest(request: Request): CoroutineResult<Any>

    suspend fun cancelRequest(requestId: String): CoroutineResult<Unit>

    suspend fun retryRequest(request: Request): CoroutineResult<Any>

    suspend fun fetchRequestStatus(requestId: String): CoroutineResult<Any>
}
