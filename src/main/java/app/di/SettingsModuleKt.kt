package app.di

import config.RequestConfiguration
import network.api.ApiClient
import org.koin.dsl.module
import remote.RemoteRequestSource
import remote.RemoteRequestSourceImpl

fun settingsModule(configuration: RequestConfiguration) = module {
    // ApiClient is configured once when the module is built, and every RemoteRequestSource shares
    // this api.
    val httpApi = ApiClient.let {
        it.setTimeoutMillis(configuration.timeoutMillis)
        it.isLoggingEnabled = configuration.isLoggingEnabled
        it.credentialHosts = configuration.credentialHosts
        it.sessionCredentialProvider = configuration.sessionCredentialProvider
        it.interceptor = configuration.interceptor
        it.createApi()
    }
    factory<RemoteRequestSource> { RemoteRequestSourceImpl(httpApi) }
}
