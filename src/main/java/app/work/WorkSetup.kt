package app.work

import android.content.Context
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import di.WorkComponent
import work.DiWorker

fun WorkComponent.initializeWork() {
    configureWork()
}

private fun WorkComponent.configureWork() {
    val factory =
        DelegatingWorkerFactory().apply {
            // The delegating factory asks each added factory in order and falls back to the
            // default when all return null.
            addFactory(DiWorker())
        }

    val configuration = Configuration.Builder().setWorkerFactory(factory).build()
    val context = container().scopeRegistry().rootScope().get(Context::class, null, null) as Context
    // WorkManager allows one initialize call per process; a second call throws
    // IllegalStateException.
    WorkManager.initialize(context, configuration)
}
