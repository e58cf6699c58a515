/*
 * Sends a request through the injected network client from a coroutine on the main dispatcher and
 * passes the result to the caller's callback, scheduling WorkManager work keyed by the request id
 * around the send. Before the send, unique work is enqueued under that id; after it, work is
 * enqueued again with its initial delay reset. Both enqueues pass KEEP, and for the plain enqueue
 * WorkManager then ignores the request while work under that name is unfinished. createInstance
 * refuses to build an instance until initialize has run, and stop cancels every coroutine this
 * instance started.
 */
package request

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import config.RequestConfiguration
import api.RequestSenderApi
import di.KoinFactory
import di.RequestSenderInitializer
import http.Request2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.AppLogger
import app.route.request.ObservePendingRequestsUseCase
import org.koin.core.component.get
import pending.GetPendingRequestsUseCase
import persistence.NetworkClient
import result.CoroutineResult
import sending.SendRequestUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import worker.WorkRequestBuilder
import workmanager.enqueueUniqueWorkWithInitialDelay

internal class RequestSender(
    private val sendPersistenceRequestUseCase: NetworkClient,
    private val sendRequestUseCase: SendRequestUseCase,
    private val getPendingRequestsUseCase: GetPendingRequestsUseCase,
    private val observePendingRequestsUseCase: ObservePendingRequestsUseCase,
    private val configuration: RequestConfiguration,
    private val workManager: WorkManager
) : RequestSenderApi {

    /**
     * A failure thrown inside a launched coroutine is only logged here, so a send that throws
     * never reaches the callback.
     */
    private val exceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.d(exception)
        }
    }
    /**
     * SupervisorJob keeps one failed send from cancelling the others, and Main makes the callback
     * run on the main thread.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob().plus(Dispatchers.Main).plus(exceptionHandler)
    )

    override fun sendRequest(request: Request2, callback: (CoroutineResult<Any>) -> Unit) {
        launch {
            // With KEEP, this enqueue does nothing if work under request.id is still pending.
            enqueueWork(request)
            val result = sendPersistenceRequestUseCase(request)

            enqueueWork(request, resetInitialDelay = true)

            callback(result)
        }
    }

    override fun stop() {
        // A cancelled scope cannot be reused, so later sendRequest calls run neither their sends
        // nor their callbacks.
        coroutineScope.cancel()
    }

    private fun launch(action: suspend CoroutineScope.() -> Unit) {
        coroutineScope.launch { action() }
    }

    private fun enqueueWork(request: Request2, resetInitialDelay: Boolean = false) {
        val requestData = WorkRequestBuilder(request.id, configuration)
        if (resetInitialDelay) requestData.resetInitialDelay()
        val workRequest = requestData.build()

        if (resetInitialDelay) {
            workManager.enqueueUniqueWorkWithInitialDelay(
                request.id,
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        } else {
            workManager.enqueueUniqueWork(
                request.id,
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        }
    }

    internal companion object FACTORY : KoinFactory() {

        /**
         * Создание отправителя запросов
         *
         * @return отправитель запросов
         */
        fun createInstance(): RequestSenderApi {
            // The six dependencies come from Koin through get(), so initialize must have run
            // first; otherwise error throws IllegalStateException.
            if (!RequestSenderInitializer.isInitialized()) {
                error("RequestSender is not initialized. Please, initialize RequestSender by calling #initialize method")
            }

            return RequestSender(get(), get(), get(), get(), get(), get())
        }

        fun initialize(context: Context, configuration: RequestConfiguration) {
            RequestSenderInitializer.initialize(context, configuration)
        }
    }
}
