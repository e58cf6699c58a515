package com.velteza.alvevik.feature.auth.impl.domain.sso

import javax.inject.Inject
import java.net.URI
import java.net.URLDecoder

import logging.AppLogger

/**
 * Reads a hand-off address. It never sees the verifier: only the URI the host delivered.
 */
class SsoCallbackParser @Inject constructor() {
    /**
     * Only a payload attached to an endpoint we know is ours is read: ownership is decided before the
     * payload. A foreign address yields null, not an error.
     */
    fun parse(uri: String?, expectedRedirectUri: String): SsoCallback? {
        // A blank address or blank expected endpoint can never match, so both yield null.
        if (uri.isNullOrBlank() || expectedRedirectUri.isBlank()) return null
        val parsed = uri.toUriOrNull() ?: return null
        val expected = expectedRedirectUri.toUriOrNull() ?: return null
        // Ownership is checked before any query is read, so a foreign address's code is never
        // returned.
        if (!parsed.isSameEndpoint(expected)) {
            AppLogger.logger.log("[3/4 return] parser: not our endpoint (got ${parsed.host}${parsed.path ?: ""}, expected ${expected.host}${expected.path ?: ""})")
            return null
        }
        val query = parsed.rawQuery
        // A non-blank code wins even when an error is also present.
        queryParameter(query, QUERY_CODE)?.takeIf { it.isNotBlank() }?.let { return SsoCallback.Code(it) }

        val error = queryParameter(query, QUERY_ERROR)
        return if (!error.isNullOrBlank()) SsoCallback.Failed(error) else SsoCallback.Malformed // code missing, no error
    }

    /** Same scheme, host, port and path, and no user info. */
    private fun URI.isSameEndpoint(expected: URI): Boolean =
        scheme.equals(expected.scheme, ignoreCase = true) &&
                host.equals(expected.host, ignoreCase = true) &&
                port == expected.port &&
                userInfo == null &&
                (path ?: "") == (expected.path ?: "")

    private fun queryParameter(query: String?, name: String): String? {
        if (query == null) return null
        for (pair in query.split(PAIR_SEPARATOR)) {
            val separator = pair.indexOf(VALUE_SEPARATOR)
            // separator > 0 skips pairs with an empty name or no '='; the first matching pair
            // wins.
            val decoded = if (separator > 0 && pair.substring(0, separator) == name)
                percentDecode(pair.substring(separator + 1))
            else null

            // A value that fails to decode is skipped, so a later pair of the same name can still
            // match.
            if (decoded != null) return decoded
        }
        return null
    }

    /**
     * Decodes percent-escapes but keeps a plus sign as a literal character.
     */
    private fun percentDecode(value: String): String? =
        runCatching {
            // URLDecoder would turn '+' into a space; escaping it first keeps "a+b" as "a+b".
            val protected = value.replace(PLUS, ENCODED_PLUS)
            URLDecoder.decode(protected, Charsets.UTF_8.name())
        }.getOrNull()

    /** An address that cannot be parsed yields null. */
    private fun String.toUriOrNull(): URI? = runCatching { URI(this) }.getOrNull()

    private companion object {
        const val QUERY_CODE = "code"

        const val QUERY_ERROR = "error"

        const val PAIR_SEPARATOR = '&'

        const val VALUE_SEPARATOR = '='

        const val PLUS = "+"

        const val ENCODED_PLUS = "%2B"
    }
}
