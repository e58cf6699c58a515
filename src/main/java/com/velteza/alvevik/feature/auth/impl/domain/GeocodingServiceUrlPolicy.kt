package com.velteza.alvevik.feature.auth.impl.domain

import logging.AppLogger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Validates the backend-supplied geocoding endpoint (`geocoding_service`)
 * before it is persisted.
 *
 * The value is accepted only when:
 *  - its scheme is `https`;
 *  - it carries no userinfo and no fragment;
 *  - its Public-Suffix-List registrable domain (`HttpUrl.topPrivateDomain()`)
 *    equals the registrable domain of the app's own API host. Comparing
 *    registrable domains instead of a naive host suffix keeps a host such as
 *    `api.example.com.attacker.example` from passing.
 */
object GeocodingServiceUrlPolicy {

    /**
     * Validates [rawValue] for persistence. Returns the trimmed value when it may
     * be stored, null otherwise. Every rejection is logged with its reason and,
     * when the value parsed, only the URL's scheme, host and non-default port.
     */
    fun accept(rawValue: String?, apiHost: String): String? {
        // Surrounding whitespace is dropped; a blank string counts as absent, and the trimmed text
        // is what gets returned.
        val candidate = rawValue?.trim()
        if (candidate.isNullOrEmpty()) {
            reject("absent")
            return null
        }
        // OkHttp parses only http and https, so any other scheme already fails here as malformed.
        val url = candidate.toHttpUrlOrNull()
        if (url == null) {
            reject("malformed")
            return null
        }
        // Only https may be persisted.
        if (url.scheme != "https") {
            reject("insecure scheme", url)
            return null
        }
        // Reject embedded credentials (user:pass@host).
        if (url.encodedUsername.isNotEmpty() || url.encodedPassword.isNotEmpty()) {
            reject("userinfo", url)
            return null
        }
        // Reject any fragment.
        if (url.fragment != null) {
            reject("fragment", url)
            return null
        }
        // The URL must share the app API host's Public-Suffix-List registrable domain.
        val urlRegistrable = url.topPrivateDomain()
        val appRegistrable = registrableDomainOf(apiHost)
        // Checked first so that a null URL domain can never equal a null app domain from an
        // unparsable apiHost.
        if (urlRegistrable == null) {
            // IP literal / public suffix → no registrable domain → reject.
            reject("no registrable domain", url)
            return null
        }
        // E.g. maps.example.com and api.example.com both yield example.com and pass; a null
        // appRegistrable rejects every URL.
        if (urlRegistrable != appRegistrable) {
            reject("foreign domain", url)
            return null
        }
        // The caller's trimmed text is stored, not OkHttp's normalized form of it.
        return candidate
    }

    /** Registrable domain of the app's own API host, or null if unparsable. */
    private fun registrableDomainOf(apiHost: String): String? =
        "https://$apiHost/".toHttpUrlOrNull()?.topPrivateDomain()

    /** Scheme and host, plus the port only when it differs from the scheme's default. */
    private fun HttpUrl.redacted(): String =
        if (port == HttpUrl.defaultPort(scheme)) "$scheme://$host" else "$scheme://$host:$port"

    /**
     * Logs the rejection reason, followed by the redacted origin of [url] when
     * one is given.
     */
    private fun reject(reason: String, url: HttpUrl? = null) =
        AppLogger.log(
            if (url == null)
                "geocoding_service rejected ($reason)"
            else
                "geocoding_service rejected ($reason): ${url.redacted()}",
        )
}
