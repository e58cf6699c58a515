package pending

import app.request.RequestApi
import result.CoroutineResult

/**
 * The stored request under an id: Success with it while it waits to be sent, else Failure.
 */
class GetPendingRequestsUseCase(private val requestApi: RequestApi) {
    suspend operator fun invoke(requestId: String): CoroutineResult<Any> = requestApi.fetchRequestStatus(requestId)
}
