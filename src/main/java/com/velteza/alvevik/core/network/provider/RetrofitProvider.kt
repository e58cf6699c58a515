/*
 * Builds a Retrofit instance for one base URL on top of a caller-supplied OkHttp client and the
 * given converter and call-adapter factories.
 */
package com.velteza.alvevik.core.network.provider

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

import okhttp3.OkHttpClient

object RetrofitProvider {

    @JvmOverloads
    fun get(
        baseUrl: String,
        client: OkHttpClient,
        converterFactories: Set<Converter.Factory>,
        callAdapterFactories: Set<CallAdapter.Factory> = emptySet()
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .apply {
                // Retrofit asks converter factories in the order they were added, so the set's
                // iteration order decides which factory handles a type.
                converterFactories.forEach { addConverterFactory(it) }
                callAdapterFactories.forEach { addCallAdapterFactory(it) }
            }
            .build()
}
