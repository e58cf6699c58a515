package app.flow

import kotlin.SubclassOptInRequired

/**
 * Represents a mutable version of [FlowSource], allowing updates to the data stream.
 *
 * @param T the type of data in the flow
 */
@SubclassOptInRequired
interface MutableFlow<T> : FlowSource<T>, FlowCollector<T> {

    /**
     * Tries to emit a value to the data stream without suspending.
     *
     * @param value the value to be emitted
     * @return `true` if the value was successfully emitted, `false` otherwise
     */
    fun tryEmit(value: T): Boolean

    /**
     * Returns the number of active subscriptions.
     *
     * @return the subscription count as a state flow
     */
    fun subscriptionCount(): StateFlow<Int>

    /**
     * Emits a value to the data stream.
     *
     * @param value the value to be emitted
     */
    override suspend fun emit(value: T)

    /**
     * Resets the replay cache.
     */
    fun resetReplayCache()

}
