/*
 * Configures the shared ApiClient from a RequestConfiguration and registers a RemoteRequestSource
 * factory built on the resulting API.
 */
package app.di

import config.RequestConfiguration
import network.api.ApiClient
import org.koin.dsl.module
import remote.RemoteRequestSource
import remote.RemoteRequestSourceImpl

fun settingsModule(configuration: RequestConfiguration) = module {
    // Computed once while the module is built, so every factory call reuses this API; all setters
    // run before createApi is called.
    val httpApi = ApiClient.let {
        it.setTimeoutMillis(configuration.timeoutMillis)
        it.setLoggingEnabled(configuration.isLoggingEnabled)
        it.setCredentialHosts(configuration.credentialHosts)
        it.setSessionCredentialProvider(configuration.sessionCredentialProvider)
        it.setInterceptor(configuration.interceptor)
        it.createApi()
    }
    factory<RemoteRequestSource> { RemoteRequestSourceImpl(httpApi) }
}
