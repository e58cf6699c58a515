package app.flow

import kotlin.SubclassOptInRequired

/**
 * Represents a source of flow-based data stream ([T]).
 *
 * @param T the type of data in the flow
 */
@SubclassOptInRequired
interface FlowSource<out T> : Flow<T> {

    /**
     * Collects the values of this source into [collector]; never returns normally.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing
}
