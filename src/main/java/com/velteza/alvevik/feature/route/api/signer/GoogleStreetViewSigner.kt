package com.velteza.alvevik.feature.route.api.signer

import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs Google Maps image requests: HMAC-SHA1 over the URL's path and query (no scheme or host)
 * with the URL-safe base64 signing secret, given back as URL-safe base64.
 */
object GoogleStreetViewSigner {

    private const val SIGNING_SECRET = "YOUR_GOOGLE_MAPS_URL_SIGNING_SECRET"

    fun sign(pathAndQuery: String): String {
        val key = Base64.getUrlDecoder().decode(SIGNING_SECRET)
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key, "HmacSHA1"))
        return Base64.getUrlEncoder().encodeToString(mac.doFinal(pathAndQuery.toByteArray()))
    }
}
