/*
 * Boots the request sender at runtime: initialize starts one global Koin application from the
 * given context and configuration, loading the sender's own modules plus a local module of
 * factories for the network client and the pending request use cases, and then sets up
 * WorkManager. isInitialized reports whether a global Koin application already exists, which
 * callers can check before initialize. The configuration feeds the created module and the settings
 * module whole, and the retry module only through its attempt count.
 */
package di

import android.content.Context
import app.di.databaseModule
import app.di.retryModule
import app.di.settingsModule
import app.requestsender.di.createModule
import app.route.request.ObservePendingRequestsUseCase
import app.work.initializeWork
import config.RequestConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import pending.GetPendingRequestsUseCase
import pending.RequestRepository as PendingRequestRepository
import persistence.NetworkClient
import sending.SendRequestUseCase
import app.route.request.RequestRepositoryImpl as PendingRequestsRepositoryImpl

/**
 * Starts the request sender's Koin graph and WorkManager with the factory that builds its worker.
 */
object RequestSenderInitializer : KoinComponent {

    /**
     * factory gives a new instance on each request, and each get() resolves a constructor argument
     * from the loaded modules.
     */
    private val useCaseModule = module {
        factory { NetworkClient(get(), get()) }
        factory { SendRequestUseCase(get()) }
        factory { GetPendingRequestsUseCase(get()) }
        factory<ObservePendingRequestsUseCase> { PendingRequestsRepositoryImpl(get()) }
        factory { PendingRequestRepository(get()) }
    }

    /**
     * True once any global Koin application is running, whoever started it.
     */
    fun isInitialized(): Boolean = GlobalContext.getOrNull() != null

    /**
     * startKoin refuses a second global start, so this runs once per process.
     */
    fun initialize(context: Context, configuration: RequestConfiguration) {
        startKoin {
            // The application context keeps the graph from holding an Activity.
            androidContext(context.applicationContext)
            modules(
                createModule(configuration),
                databaseModule,
                retryModule(configuration.maxRequestAttemptCount),
                settingsModule(configuration),
                useCaseModule
            )
        }
        // Runs after startKoin so the modules are loaded before WorkManager is set up.
        initializeWork()
    }
}
