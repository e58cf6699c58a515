package workmanager

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager

/**
 * Enqueues [workRequest] under [uniqueWorkName]; the work starts after the request's own initial
 * delay.
 */
fun WorkManager.enqueueUniqueWorkWithInitialDelay(
    uniqueWorkName: String,
    existingWorkPolicy: ExistingWorkPolicy,
    workRequest: OneTimeWorkRequest
): Operation = enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, workRequest)
