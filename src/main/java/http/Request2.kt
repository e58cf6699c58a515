/*
 * Request2 is an HTTP request value that can only be made through its Builder. The Builder
 * collects the url, method, headers, optional content and an id, which defaults to a random UUID.
 * build copies the headers into a read-only map, and the constructor turns the content into JSON
 * once, storing it as body. Request equality uses url, type, body, id and headers. Builder
 * equality looks only at url and method.
 */
package http

import app.strings.toJson
import java.util.UUID

class Request2 private constructor(
    val url: String,
    val type: HttpMethod,
    private val content: Any?,
    val id: String,
    val headers: Map<String, String>
){
    /**
     * Computed once at construction, so later changes to the content object do not change body.
     */
    var body: String = content.toJson()
        private set

    class Builder(
        private val url: String,
        private val method: HttpMethod
    ){
        private var currentUrl: String = url
        private var currentMethod: HttpMethod = method
        private var headers: MutableMap<String, String> = mutableMapOf()
        private var content: Any? = null
        /**
         * Each builder draws a fresh id unless setId replaces it.
         */
        private var requestId: String = UUID.randomUUID().toString()

        fun addHeader(name: String, value: String): Builder {
            // A repeated name overwrites the earlier value.
            headers[name] = value
            return this
        }

        // Headers already set on the builder take precedence over the new ones
        fun addHeaders(
            newHeaders: Map<String, String>
        ): Builder {
            // For example, existing {A=1} plus new {A=2, B=3} gives {A=1, B=3}, because the
            // right-hand map of plus wins on shared keys.
            headers = (newHeaders + headers) as MutableMap<String, String>
            return this
        }


        fun build(): Request2 {
            return Request2(
                url = currentUrl,
                type = currentMethod,
                content = content,
                id = requestId,
                headers = headers.toMap()
            )
        }

        fun setContent(content: Any?): Builder {
            this.content = content
            return this
        }

        fun setId(id: String): Builder {
            this.requestId = id
            return this
        }

        /**
         * Headers, content and id are ignored, so builders differing only in those compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Builder) return false

            if (url != other.url) return false
            if (method != other.method) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + method.hashCode()
            return result
        }

        override fun toString(): String {
            return "Builder(requestUrl=$url, requestType=$method)"
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Request2

        if (url != other.url) return false
        if (type != other.type) return false
        // Compares the serialized JSON rather than the original content objects.
        if (body != other.body) return false
        if (id != other.id) return false
        if (headers != other.headers) return false

        return true
    }

    /**
     * Combines the same fields as equals with the multiplier 31, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + headers.hashCode()
        return result
    }

    override fun toString(): String {
        return "Request(" +
            "requestUrl='$url', " +
            "requestType=$type, " +
            "content='$body', id='$id', " +
            "headers=$headers" +
        ")"
    }
}
