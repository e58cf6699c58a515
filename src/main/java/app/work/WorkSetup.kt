/*
 * Builds a WorkManager configuration whose worker factory delegates to a DiWorker. It takes the
 * Context from Koin's root scope and initializes WorkManager with both.
 */
package app.work

import android.content.Context
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import work.DiWorker

fun KoinComponent.initializeWork() {
    configureWork()
}

@OptIn(KoinInternalApi::class)
private fun KoinComponent.configureWork() {
    val factory =
        DelegatingWorkerFactory().apply {
            addFactory(DiWorker())
        }

    val configuration = Configuration.Builder().setWorkerFactory(factory).build()
    val context = getKoin().scopeRegistry.rootScope.get(Context::class, null, null) as Context
    // WorkManager accepts initialization only once per process, so initializeWork should run a
    // single time.
    WorkManager.initialize(context, configuration)
}
