package app.flow

import kotlin.SubclassOptInRequired

/**
 * Represents a mutable version of [StateFlow], allowing updates to the current value.
 *
 * @param T the type of value in the state flow
 */
@SubclassOptInRequired
interface MutableValueFlow<T> : StateFlow<T>, MutableFlow<T> {

    /**
     * The current value of the state flow.
     */
    override var value: T

    /**
     * Compares the current value with the expected value and updates it to the new value if they are equal.
     *
     * @param expect the expected current value
     * @param update the new value to set if the condition is met
     * @return `true` if the value was updated successfully, `false` otherwise
     */
    fun compareAndSet(expect: T, update: T): Boolean

}
