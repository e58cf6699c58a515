package work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import parameters.definitionParametersOf
import registry.scopeRegistryFor
import app.scope.ScopeProvider

class DiWorker: WorkerFactory(), ScopeProvider {

    // Looks up the worker registered under its class name, passing the worker parameters on
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // A null result passes through the nullable cast, and WorkManager then falls back to its
        // default worker factory.
        return dispatcher.registry().rootScope().resolve(
            ListenableWorker::class,
            scopeRegistryFor(workerClassName)
        ) { definitionParametersOf(workerParameters) } as ListenableWorker?
    }
}
