package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Returns a function that runs action with the latest argument once no new call came for
 * waitMs; each call cancels the pending one.
 */
fun <T> debounce(
    waitMs: Long = 300L,
    scope: CoroutineScope,
    action: (T) -> Unit
): (T) -> Unit {
    var pending: Job? = null
    return { param: T ->
        pending?.cancel()
        pending = scope.launch {
            delay(waitMs)
            action(param)
        }
    }
}
