/*
 * Keeps a request's stored row in step with each send: submitRequest sends it and then either
 * rewrites the row with one more attempt or deletes it, while retryRequest checks the attempt
 * limit first. cancelRequest and fetchRequestStatus only delete or read that row.
 */
package request

import app.request.RequestApi
import model.Request
import remote.RemoteRequestSource
import repository.RequestRepository
import result.CoroutineResult
import result.Failure
import retry.RetryPolicy

/**
 * Sends stored requests: a request is removed once the server took it, or refused it, or after
 * [maxRequestAttemptCount] failed sends; after any other failure its attempt count goes up.
 */
internal class RequestApiImpl(
    private val remoteRequestSource: RemoteRequestSource,
    private val requestRepository: RequestRepository,
    private val retryPolicy: RetryPolicy,
    private val maxRequestAttemptCount: Int
) : RequestApi {

    override suspend fun submitRequest(request: Request): CoroutineResult<Any> {
        val result = remoteRequestSource.sendRequest(request)
        // Example: with maxRequestAttemptCount 3, a request at 2 attempts failing with
        // ServerProblem reaches 3, which is not below 3, so its row is deleted instead of updated.
        val attempted = request.copy(nbAttemptCount = request.nbAttemptCount + 1)
        if (result is CoroutineResult.Failure && retryPolicy.shouldRetry(result.error) &&
            attempted.nbAttemptCount < maxRequestAttemptCount
        ) {
            requestRepository.updateRequest(attempted)
        } else {
            requestRepository.deleteRequest(request.id)
        }
        return result
    }

    override suspend fun cancelRequest(requestId: String): CoroutineResult<Unit> {
        requestRepository.deleteRequest(requestId)
        return CoroutineResult.Success(Unit)
    }

    override suspend fun retryRequest(request: Request): CoroutineResult<Any> {
        // A row already at the limit is deleted without another send.
        if (request.nbAttemptCount >= maxRequestAttemptCount) {
            requestRepository.deleteRequest(request.id)
            return CoroutineResult.Failure(Failure.Fault.Empty)
        }
        return submitRequest(request)
    }

    override suspend fun fetchRequestStatus(requestId: String): CoroutineResult<Any> =
        requestRepository.getRequest(requestId)?.let { CoroutineResult.Success(it) }
            ?: CoroutineResult.Failure(Failure.Fault.Empty)
}
