package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlin.coroutines.CoroutineContext

/**
 * Internal class that binds a [StateFlow] instance to a [Job].
 *
 * @param stateFlow the [StateFlow] instance to be bound
 * @param job the [Job] instance to which the [StateFlow] is bound
 * @param T the type of data flowing through the state flow
 */
internal class JobBoundStateFlow<T>(
    private val stateFlow: StateFlow<T>,
    private val job: Job
) : StateFlow<T>, FusibleFlow<T> {

    /**
     * The current value of the state flow.
     */
    override val value: T get() = stateFlow.value

    /**
     * Fusion goes through fuseStateFlow, the state-flow counterpart of JobBoundFlow's fuseFlow;
     * value and collect read the wrapped stateFlow directly, so the job never changes what is
     * observed.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        fuseStateFlow(context, capacity, onBufferOverflow)

    /**
     * Collects values from the underlying [StateFlow] instance.
     *
     * @param collector the [FlowCollector] that receives the values from the [StateFlow]
     */
    override suspend fun collect(collector: FlowCollector<T>) = stateFlow.collect(collector)

}
