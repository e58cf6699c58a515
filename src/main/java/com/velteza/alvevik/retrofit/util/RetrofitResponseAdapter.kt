package com.velteza.alvevik.retrofit.util

import java.io.InputStream

import okhttp3.ResponseBody

import retrofit2.Response
/**
 * response may be null; every getter then returns null, -1 or an empty map.
 */
class RetrofitResponseAdapter(val response: Response<ResponseBody>?) : HttpResponseAdapter {
    override fun getBodyByteStream(): InputStream? = response?.body()?.byteStream()

    override fun getErrorBodyStream(): InputStream? = response?.errorBody()?.byteStream()

    override fun getCode(): Int = response?.code() ?: -1

    // Header names are lower-cased and only the first value of each header is kept
    override fun getHeaders(): Map<String, String?> {
        return response?.headers()?.toMultimap()?.mapKeys { it.key.lowercase() }
            ?.mapValues { it.value.firstOrNull() } ?: emptyMap()
    }
}
