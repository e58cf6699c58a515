package com.velteza.alvevik.core.network.auth.session

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import logging.AppLogger
import java.math.BigDecimal
import java.nio.charset.StandardCharsets
import java.util.Base64

/**
 * Reads claims out of an access token without verifying them.
 *
 * The signature segment is never checked; what is read here is a hint, not a
 * trust decision.
 */
@JvmInline
value class JwtClaims private constructor(private val payload: JsonObject) {

    /**
     * A numeric claim read straight off the payload, or `null` if it is missing,
     * not a primitive, or not a number.
     */
    fun long(name: String): Long? {
        val element = payload[name] ?: return null
        if (!element.isJsonPrimitive) return null
        // Accepts fractions and exponent forms, and toLong drops any fraction, so "1.9" reads as 1
        // and "1e3" as 1000. A boolean or text value gives null.
        val value = element.asString.toBigDecimalOrNull() ?: return null
        return value.toLong()
    }

    /**
     * A claim that must be a positive whole number, or `null` otherwise.
     */
    fun positiveWholeNumber(name: String): Long? {
        val element = payload[name] ?: return null
        if (!element.isJsonPrimitive) return null
        // A decimal fraction, a NaN, or "1e3" must not become a number here.
        val rawValue = element.asString
        // There is no sign, so negatives are refused. Leading zeros and trailing ".0" are
        // accepted: "007" reads as 7 and "5.00" as 5.
        if (!rawValue.matches(POSITIVE_WHOLE_NUMBER)) return null
        val value = rawValue.toBigDecimalOrNull() ?: return null
        // Treat a claim that cannot be represented as a Long as unreadable
        // instead of wrapping it.
        if (value > MAX_LONG_AS_BIG_DECIMAL) return null
        // Zero is refused, so only positive values come back.
        return value.toLong().takeIf { it != 0L }
    }

    internal companion object {

        private const val SEGMENT_COUNT = 3
        private const val PAYLOAD_SEGMENT = 1

        /**
         * The decoded payload, or `null` if [accessToken] does not have the shape
         * of a JWT or its payload is not a readable JSON object.
         */
        fun of(accessToken: String?): JwtClaims? {
            val segments = accessToken?.split('.') ?: return null
            // A JWT has header, payload and signature, so any other count of dot-separated parts
            // is rejected.
            return if (segments.size != SEGMENT_COUNT) null else parse(segments[PAYLOAD_SEGMENT])
        }

        private fun parse(payloadSegment: String): JwtClaims? = try {
                // Base64url alphabet, padding optional. A '+' or '/' or other bad input throws
                // IllegalArgumentException, which is caught below.
                val bytes = Base64.getUrlDecoder().decode(payloadSegment)
                // Valid JSON that is not an object, such as an array or a number, gives null
                // without a log line.
                JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).takeIf {
                    it.isJsonObject
                }?.asJsonObject?.let { JwtClaims(it) }
            } catch (cause: IllegalArgumentException) {
                unreadable(cause)
            } catch (cause: JsonParseException) {
                unreadable(cause)
            }

        private fun unreadable(cause: Throwable): JwtClaims? {
            // Only the exception type is logged, never any part of the token.
            AppLogger.instance.warn(
                "Access token payload could not be read: %s",
                cause::class.java.simpleName,
            )
            return null
        }

        private val POSITIVE_WHOLE_NUMBER = Regex("""\d+(\.0+)?""")
        private val MAX_LONG_AS_BIG_DECIMAL = BigDecimal.valueOf(Long.MAX_VALUE)
    }
}
