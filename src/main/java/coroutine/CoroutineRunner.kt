package coroutine

import result.CoroutineResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import result.Failure

/**
 * Executes coroutines on a dispatcher with unified exception handling.
 *
 * Any exception thrown by the executed function is logged and wrapped as
 * [Failure.Fault.Unexpected] in a failed [CoroutineResult].
 *
 * @property dispatcher Coroutine dispatcher for execution thread.
 */
class CoroutineRunner internal constructor(private val dispatcher: CoroutineDispatcher) {

    /**
     * create uses Dispatchers.Default; the internal constructor accepts any dispatcher.
     */
    companion object {
        /** Creates a runner on the default dispatcher. */
        fun create(): CoroutineRunner = CoroutineRunner(dispatcher = Dispatchers.Default)
    }

    /**
     * Executes the function on the configured dispatcher.
     * Exceptions are logged and returned as a failed [CoroutineResult] holding [Failure.Fault.Unexpected].
     */
    suspend fun <T> execute(func: suspend () -> CoroutineResult<T>): CoroutineResult<T> =
        withContext(dispatcher) {
            // Only Exception subclasses are caught; Errors still propagate to the caller.
            try {
                // A result returned by func, success or error, passes through unchanged.
                func()
            } catch (e: Exception) {
                AppLogger.log(e)
                CoroutineResult.Failure(Failure.Fault.Unexpected(e))
            }
        }
}
