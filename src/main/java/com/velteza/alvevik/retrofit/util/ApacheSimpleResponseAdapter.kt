/*
 * Wraps an Apache HttpResponse as an HttpResponseAdapter, reading the status line, entity content
 * and headers.
 */
package com.velteza.alvevik.retrofit.util

import java.io.InputStream

import org.apache.http.HttpResponse

class ApacheSimpleResponseAdapter(val response: HttpResponse) : HttpResponseAdapter {
    override fun getBodyByteStream(): InputStream? = response.entity?.content
    override fun getErrorBodyStream(): InputStream? = null
    override fun getCode(): Int = response.statusLine.statusCode
    override fun getHeaders(): Map<String, String?> {
        // Names are lower-cased; for repeated names associate keeps the last value.
        return response.allHeaders.associate {
            it.name.lowercase() to it.value
        }
    }
}
