package persistence

import app.request.RequestApi
import http.Request2
import model.Request
import repository.RequestRepository
import result.CoroutineResult
import result.Failure

/**
 * Sends requests that are stored first, so that the worker can send them again by id.
 */
class NetworkClient(
    private val requestRepository: RequestRepository,
    private val requestApi: RequestApi
) {

    /** Stores the request, then sends it. */
    suspend operator fun invoke(request: Request2): CoroutineResult<Any> {
        val stored = Request(request.url, request.type, request.body, request.id, 0, request.headers)
        requestRepository.saveRequest(stored)
        return requestApi.submitRequest(stored)
    }

    /** Sends the stored request again; a request no longer stored was already sent or dropped. */
    suspend operator fun invoke(requestId: String): CoroutineResult<Any> {
        val request = requestRepository.getRequest(requestId)
            ?: return CoroutineResult.Failure(Failure.Fault.Empty)
        return requestApi.retryRequest(request)
    }
}
