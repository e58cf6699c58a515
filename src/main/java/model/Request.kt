package model

import http.HttpMethod

/**
 * A request waiting to be sent; nbAttemptCount counts the sends tried so far.
 */
data class Request(
    val url: String,
    val type: HttpMethod,
    val content: String?,
    val id: String,
    val nbAttemptCount: Int,
    val headers: Map<String, String>
)
