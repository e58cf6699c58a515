package result

/**
 * The outcome of a coroutine call: its value, or the failure that ended it.
 */
sealed class CoroutineResult<out T> {
    data class Success<out T>(val value: T) : CoroutineResult<T>()

    data class Failure(val error: result.Failure) : CoroutineResult<Nothing>()
}
