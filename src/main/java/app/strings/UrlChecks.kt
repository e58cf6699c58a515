package app.strings

import java.net.URL

/**
 * Returns true if this string is a valid URI string.
 */
fun String.isValidUrl(): Boolean {
    // Both the URL constructor and toURI can throw; any exception yields false.
    return runCatching { URL(this).toURI() }
        .isSuccess
}
