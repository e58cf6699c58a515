package worker

import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.velteza.requestsender.presentation.core.worker.RequestSenderWorker
import config.RequestConfiguration
import java.util.concurrent.TimeUnit

/**
 * Builds the background work that sends the stored request [requestId]; it waits the configured
 * initial delay unless that is reset.
 */
class WorkRequestBuilder(
    private val requestId: String,
    private val configuration: RequestConfiguration
) {
    private var initialDelayMillis = configuration.initialDelayMillis

    fun resetInitialDelay() {
        initialDelayMillis = 0
    }

    fun build(): OneTimeWorkRequest = OneTimeWorkRequestBuilder<RequestSenderWorker>()
        .setInputData(
            workDataOf(
                RequestSenderWorker.REQUEST_ID_KEY to requestId,
                RequestSenderWorker.REQUEST_COUNT_KEY to configuration.maxRequestAttemptCount
            )
        )
        .setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
        .build()
}
