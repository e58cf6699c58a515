/*
 * Captures an outgoing HTTP request, built from either an Apache HttpRequestBase or an OkHttp
 * Request, as a plain value holding method, URL, query parameter names, body text and headers.
 * Both companion factories map the method string onto RequestType and copy the headers and body.
 * The Apache path also adds fixed client headers and returns null when any step throws. The OkHttp
 * path fills in Content-Type and Content-Length from the body when they are absent. Instances are
 * read back through toString for logging with the listed headers masked, through formFields for
 * urlencoded bodies, and through bodyJsonStringAsRequestBody to resend the body as JSON.
 */
package com.velteza.alvevik.retrofit.model

import com.velteza.alvevik.core.network.utils.UserAgent

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import okio.Buffer

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase
import org.apache.http.client.methods.HttpRequestBase
import org.apache.http.util.EntityUtils

data class ApiRequestFunctionInfo(
    val requestType: RequestType,
    val url: String,
    val queryParams: List<String> = emptyList(),
    val pathParams: List<String> = emptyList(),
    val bodyAsString: String? = null,
    val headers: Map<String, String> = emptyMap()
) {

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"

        /**
         * toString matches these header names in any case and prints [REDACTED] instead of their
         * values.
         */
        private val withheldHeaders = listOf(
            AUTHORIZATION_HEADER,
            "X-Device-Id",
            "X-Device-Location",
            "X-Device-Altitude"
        )

        /**
         * Converts an Apache [HttpRequestBase] into our internal [ApiRequestFunctionInfo] model.
         *
         * @param clientTypeHeader Value sent as the X-Client-Type header.
         * @return ApiRequestFunctionInfo? if conversion succeeds; null if any step fails.
         */
        fun createFromApacheRequest(
            request: HttpRequestBase,
            clientTypeHeader: String
        ): ApiRequestFunctionInfo? = runCatching {
            // Any other method, such as PATCH or HEAD, maps to UNKNOWN.
            val method = when (request.method) {
                "GET" -> RequestType.GET
                "POST" -> RequestType.POST
                "PUT" -> RequestType.PUT
                "DELETE" -> RequestType.DELETE
                else -> RequestType.UNKNOWN
            }

            val uri = request.uri
            // Only parameter names are kept, so "a=1&b" yields [a, b], and a URI with no query
            // gives an empty list.
            val queryParams = uri.query?.split("&")?.map { it.substringBefore("=") } ?: emptyList()

            // The three fixed entries are put after the request's own headers, so they replace any
            // header under the same key.
            val headers = buildMap {
                // When a header name repeats, associate keeps its last value.
                putAll(request.allHeaders.associate { it.name to it.value })
                put("Connection", "Keep-Alive")
                put("X-Client-Type", clientTypeHeader)
                put("User-Agent", UserAgent.get())
            }

            // Only requests that can carry an entity get a body, and any exception while reading
            // it makes runCatching return null for the whole conversion.
            val body = (request as? HttpEntityEnclosingRequestBase)?.entity?.let { EntityUtils.toString(it) }

            ApiRequestFunctionInfo(
                requestType = method,
                url = uri.toString(),
                queryParams = queryParams,
                pathParams = emptyList(),
                bodyAsString = body,
                headers = headers
            )
        }.getOrNull()

        @Throws(IOException::class)
        fun fromRetrofitRequest(request: Request): ApiRequestFunctionInfo {
            val methodString = request.method
            val requestType = when (methodString) {
                "GET" -> RequestType.GET
                "POST" -> RequestType.POST
                "PUT" -> RequestType.PUT
                "DELETE" -> RequestType.DELETE
                else -> RequestType.UNKNOWN
            }

            val url = request.url
            // Only names are taken, and since OkHttp returns them as a set, a name repeated in the
            // URL appears once.
            val queryParams = url.queryParameterNames.toList()

            // A repeated header name keeps its last value, and the mutable copy lets the body
            // metadata below be added.
            val headers = request.headers.toMap().toMutableMap()

            val requestBody = request.body
            requestBody?.let {
                val contentType = it.contentType()
                // The header is only filled when no entry exists under exactly this key, so
                // headers set on the request take precedence.
                if (contentType != null && headers["Content-Type"] == null) {
                    headers["Content-Type"] = contentType.toString()
                }
                val contentLength = it.contentLength()
                // OkHttp reports -1 when the length is unknown, and then no header is added.
                if (contentLength != -1L && headers["Content-Length"] == null) {
                    headers["Content-Length"] = contentLength.toString()
                }
            }

            val bodyAsString = requestBody?.let {
                try {
                    // Writing into an okio Buffer copies the body text out, and any Throwable
                    // while writing leaves bodyAsString null instead of failing the conversion.
                    val buffer = Buffer()
                    it.writeTo(buffer)
                    buffer.readUtf8()
                } catch (e: Throwable) {
                    null
                }
            }

            return ApiRequestFunctionInfo(
                url = url.toString(),
                requestType = requestType,
                queryParams = queryParams,
                bodyAsString = bodyAsString,
                headers = headers
            )
        }
    }

    enum class RequestType {
        GET,
        POST,
        PUT,
        DELETE,
        UNKNOWN
    }

    override fun toString(): String {
        val formattedHeaders =
            if (headers.isEmpty()) "None" else headers.entries.joinToString {
                val key = it.key
                val value = it.value
                if (withheldHeaders.any { key.equals(it, ignoreCase = true) }) {
                    "$key: [REDACTED]"
                } else {
                    "$key: $value"
                }
            }

        // A non-empty list prints in Kotlin list form, for example [a, b].
        val formattedQueryParams = if (queryParams.isEmpty()) "None" else queryParams
        // An empty body prints the same as a missing one.
        val formattedBody = bodyAsString.takeIf { !it.isNullOrEmpty() } ?: "No Body"

        return """
        🔗 [URL]: $url
        📌 [Method]: $requestType
        🎯 [Query Params]: $formattedQueryParams
        📨 [Headers]: $formattedHeaders
        📝 [Body]: $formattedBody
    """.trimIndent()
    }

    fun formFields(): Map<String, String> {
        val result = mutableMapOf<String, String>()

        if (isFormEncoded()) {
            // Entries without exactly one '=' are skipped, so "a=1&b&c=2=3" gives {a=1}, values
            // are not URL-decoded, and a repeated key keeps its last value.
            bodyAsString?.split("&")?.forEach { entry ->
                val (key, value) = entry.split("=").takeIf { it.size == 2 } ?: return@forEach
                result[key] = value
            }
        }

        return result
    }

    fun bodyJsonStringAsRequestBody(): RequestBody? {
        return bodyAsString?.let {
            // The body is always tagged as JSON, whatever its Content-Type header says, and a null
            // body gives null.
            it.toRequestBody("application/json".toMediaTypeOrNull())
        }
    }

    /**
     * The header name may be in any case, and parameters may follow the type, as in
     * "application/x-www-form-urlencoded; charset=UTF-8".
     */
    fun isFormEncoded(): Boolean =
        headers.any {
            it.key.equals("Content-Type", ignoreCase = true) &&
                    it.value.startsWith("application/x-www-form-urlencoded")
        }
}
