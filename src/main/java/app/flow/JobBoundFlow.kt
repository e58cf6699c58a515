package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlin.coroutines.CoroutineContext

/**
 * Internal class that binds a [Flow] instance to a [Job].
 *
 * @param flow the [Flow] instance to be bound
 * @param job the [Job] instance to which the [Flow] is bound
 * @param T the type of data flowing through the flow
 */
internal class JobBoundFlow<T>(
    private val flow: FlowSource<T>,
    private val job: Job
) : FlowSource<T>, FusibleFlow<T> {

    /**
     * Fusion goes through fuseFlow, while collect forwards to the wrapped flow unchanged, so the
     * job plays no part in plain collection.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        fuseFlow(context, capacity, onBufferOverflow)

    /**
     * Collects values from the underlying [Flow] instance.
     *
     * @param collector the [FlowCollector] that receives the values from the [Flow]
     */
    override suspend fun collect(collector: FlowCollector<T>) = flow.collect(collector)

}
