package pending

import result.CoroutineResult
import retry.RetryPolicy

/**
 * Tells from a send result whether the pending request is done with: sent, or failed in a way
 * that another try would not mend.
 */
class RequestRepository(private val retryPolicy: RetryPolicy) {
    operator fun <T> invoke(result: CoroutineResult<T>): Boolean = when (result) {
        is CoroutineResult.Success -> true
        is CoroutineResult.Failure -> !retryPolicy.shouldRetry(result.error)
    }
}
