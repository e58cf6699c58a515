package retry

import result.Failure

/**
 * A send is tried again only when the server could not be reached or failed itself; a request the
 * server refused is not sent again.
 */
class RetryPolicy {
    fun shouldRetry(failure: Failure): Boolean = failure is Failure.Problem.ServerProblem
}
