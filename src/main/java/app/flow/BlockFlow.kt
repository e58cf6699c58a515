package app.flow

/**
 * Internal class that represents a [Flow] that is defined by a suspend block of code.
 * The block is executed when a [FlowCollector] subscribes to the flow,
 * and it allows emitting values to the collector.
 *
 * @param block the suspend block of code that defines the flow
 * @param T the type of data flowing through the flow
 */
internal class BlockFlow<T>(
    private val block: suspend (FlowCollector<T>) -> Unit
) : AbstractFlow<T>() {

    /**
     * Collects values from the flow by executing the suspend block and passing the values to the [collector].
     *
     * @param collector the [FlowCollector] that receives the values from the flow
     */
    override suspend fun collectSafely(collector: FlowCollector<T>) = block(collector)

}
