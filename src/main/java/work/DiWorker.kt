/*
 * Creates WorkManager workers by looking them up in the Koin root scope, which it reaches through
 * the ScopeProvider dispatcher.
 */
package work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.scope.ScopeProvider

class DiWorker: WorkerFactory(), ScopeProvider {

    // Looks up the worker registered under its class name, passing the worker parameters on
    @OptIn(KoinInternalApi::class)
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // A null result, when nothing is registered under that name, lets WorkManager fall back to
        // its default factory.
        return getDispatcher().scopeRegistry.rootScope.getOrNull<ListenableWorker>(
            ListenableWorker::class,
            named(workerClassName)
        ) { parametersOf(workerParameters) } as ListenableWorker?
    }
}
