package com.velteza.alvevik.utils

import coil3.SingletonImageLoader
import coil3.ImageLoader
import coil3.Uri
import android.content.Context
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.interceptor.BearerAuthInterceptor
import com.velteza.alvevik.core.network.interceptor.ClientTypeHeaderStrippingInterceptor
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.DeviceHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.HeaderInterceptor
import com.velteza.alvevik.core.network.interceptor.HostScopedInterceptor
import com.velteza.alvevik.core.network.interceptor.PathScopedInterceptor
import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Installs the app-wide image loader, whose network calls go through an
 * [OkHttpClient] from [OkHttpClientProvider] with the app's interceptors.
 */
object CoilImageLoaderInitializer {

    /**
     * Registers the image loader. The OkHttp client is created lazily, on
     * the first request made through the loader's call factory.
     */
    fun initialize(context: Context) {
        val appContext = context.applicationContext
        // The loader is built only when first requested, and holds the application context, not
        // the one passed in.
        SingletonImageLoader.setSafe { imageLoader(appContext) }
    }

    internal fun imageLoader(appContext: Context): ImageLoader {
        // OkHttp client setup runs once, on the first network call, not when the loader is built.
        val okHttp = lazy { imageOkHttpClient(appContext) }
        return ImageLoader.Builder(appContext)
            .components {
                add(OkHttpNetworkFetcherFactory(callFactory = { okHttp.value }), Uri::class)
            }
            .build()
    }

    /**
     * Each call builds a new interceptor set and asks the provider for a client with it.
     */
    internal fun imageOkHttpClient(appContext: Context): OkHttpClient =
        OkHttpClientProvider.get(imageInterceptors(appContext))

    // Attachment downloads on the WH host contain this path segment and are sent without the bearer token.
    const val ATTACHMENT_PATH_SEGMENT = "upload-downloader"

    /**
     * setOf keeps this listing order; duplicate interceptors would collapse only if they compare
     * equal.
     */
    internal fun imageInterceptors(appContext: Context): Set<Interceptor> {
        // Read once per call; every scoped interceptor below captures this same host value.
        val whHost = R4MEndpoints.whHost
        return setOf(
            HeaderInterceptor(),
            // Client-type headers are stripped on every host except the WH host.
            HostScopedInterceptor.exceptFor(whHost, ClientTypeHeaderStrippingInterceptor()),
            // The remaining interceptors apply to the WH host only.
            HostScopedInterceptor.onlyFor(
                whHost,
                PathScopedInterceptor.exceptForSegment(ATTACHMENT_PATH_SEGMENT, BearerAuthInterceptor()),
            ),
            HostScopedInterceptor.onlyFor(whHost, DefaultHeadersInterceptor()),
            HostScopedInterceptor.onlyFor(whHost, WhApiQueryParamsInterceptor(appContext)),
            HostScopedInterceptor.onlyFor(whHost, DeviceHeadersInterceptor(AppDeviceContext)),
        )
    }

}
