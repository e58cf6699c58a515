package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passes on only every n-th value: the n-th, the 2n-th and so on (n = 1 passes all).
 */
fun <T> Flow<T>.everyNth(n: Int): Flow<T> {
    return flow {
        var count = 0
        collect { value ->
            count++
            if (count % n == 0) emit(value)
        }
    }
}
