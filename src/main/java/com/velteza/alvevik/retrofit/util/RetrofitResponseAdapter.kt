package com.velteza.alvevik.retrofit.util

import java.io.InputStream

import okhttp3.ResponseBody

import uk.x_2

/**
 * response may be null; every getter then returns null, -1 or an empty map.
 */
class RetrofitResponseAdapter(val response: x_2<ResponseBody>?) : HttpResponseAdapter {
    override fun getBodyByteStream(): InputStream? = response?.a()?.byteStream()

    override fun getErrorBodyStream(): InputStream? = response?.d()?.byteStream()

    override fun getCode(): Int = response?.b() ?: -1

    // Header names are lower-cased and only the first value of each header is kept
    override fun getHeaders(): Map<String, String?> {
        return response?.e()?.toMultimap()?.mapKeys { it.key.lowercase() }
            ?.mapValues { it.value.firstOrNull() } ?: emptyMap()
    }
}
