package com.velteza.alvevik.core.network.provider

import uk.e_2
import uk.h_2
import uk.y_2

import okhttp3.OkHttpClient

object RetrofitProvider {

    @JvmOverloads
    fun get(
        baseUrl: String,
        client: OkHttpClient,
        converterFactories: Set<h_2.a_2>,
        callAdapterFactories: Set<e_2.a_2> = emptySet()
    ): y_2 =
        y_2.b_2()
            .c(baseUrl)
            .g(client)
            .apply {
                // Factories are registered in each Set's iteration order.
                converterFactories.forEach { b(it) }
                callAdapterFactories.forEach { a(it) }
            }
            .e()
}
