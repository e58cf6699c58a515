/*
 * A WorkManager coroutine worker with a lazily built VoiceDownloader on the application context.
 * Each doWork run returns Result.failure(), so the work is marked failed.
 */
package com.velteza.navigation.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import voice.VoiceDownloader

class VoicePackageDownloadWorkManager (context: Context, private val workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private val voiceDownloader: VoiceDownloader by lazy {
        VoiceDownloader(context = applicationContext)
    }

    override suspend fun doWork(): Result {
        return Result.failure()
    }

}
