package com.velteza.alvevik.core.network.interceptor

import okhttp3.Interceptor

/**
 * Exposes the credential and device header interceptors.
 */
interface AppInterceptorsOwner {
    /**
     * Each interceptor is exposed on its own, apart from the Interceptor set.
     */
    val credentialAuthInterceptor: Interceptor
    val deviceHeadersInterceptor: Interceptor
}
