/*
 * Common view of an HTTP response: code, headers, body and error-body streams.
 */
package com.velteza.alvevik.retrofit.util

import java.io.InputStream

interface HttpResponseAdapter {
    fun getHeaders(): Map<String, String?>
    fun getCode(): Int
    fun getBodyByteStream(): InputStream?
    fun getErrorBodyStream(): InputStream?
}
