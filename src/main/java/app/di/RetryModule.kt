/*
 * Builds a Koin module that supplies a new RetryPolicy, and per request a RequestApiImpl given
 * three injected dependencies plus the attempt limit.
 */
package app.di

import app.request.RequestApi
import org.koin.dsl.module
import request.RequestApiImpl
import retry.RetryPolicy

fun retryModule(maxRequestAttemptCount: Int) = module {
    factory { createRetryPolicy() }
    factory<RequestApi> { RequestApiImpl(get(), get(), get(), maxRequestAttemptCount) }
}

private fun createRetryPolicy(): RetryPolicy = RetryPolicy()
