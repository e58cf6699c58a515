/*
 * Builds a Koin module that registers WorkManager, the request sender worker and a fixed
 * configuration.
 */
package app.requestsender.di

import androidx.work.WorkManager
import com.velteza.requestsender.presentation.core.worker.RequestSenderWorker
import config.RequestConfiguration
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module that provides [WorkManager], [RequestSenderWorker] and the given [RequestConfiguration].
 */
fun createModule(configuration: RequestConfiguration): Module = module {
    // The Context passed to getInstance is resolved from Koin, so one must be registered.
    single<WorkManager> { WorkManager.getInstance(get()) }

    worker<RequestSenderWorker> {
        // Each get() resolves by its constructor parameter type when the worker is created.
        RequestSenderWorker(
            get(),
            get(),
            get(),
            get()
        )
    }

    // Factory still returns the same captured configuration object on every lookup.
    factory<RequestConfiguration> { configuration }
}
