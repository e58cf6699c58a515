package com.velteza.alvevik.core.analytics.impl.validator

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.AnalyticsParam
import com.velteza.alvevik.core.analytics.model.BoolParam
import com.velteza.alvevik.core.analytics.model.DoubleParam
import com.velteza.alvevik.core.analytics.model.LongParam
import com.velteza.alvevik.core.analytics.model.StringParam
import kotlin.text.Regex

/**
 * Default [AnalyticsEventSanitizer]. Stateless. See interface for the drop/repair contract.
 */
class AnalyticsEventSanitizerImpl @Inject constructor() : AnalyticsEventSanitizer {

    /**
     * Repair only reshapes characters and prefixes and never adds a domain prefix, so an
     * unregistered name stays unregistered after sanitize.
     */
    override fun hasUnrepairableViolation(violations: List<String>): Boolean =
        "event_name_unregistered_domain" in violations

    override fun sanitize(event: AnalyticsEvent): AnalyticsEvent {
        val name = repairName(event.name, GaContract.EVENT_NAME_MAX, INVALID_EVENT_NAME)
        val params = sanitizeParams(event.params)
        return AnalyticsEvent(name = name, params = params)
    }

    /**
     * Banned params are dropped and keys deduped before the 25-param cap, so those entries never
     * take a slot. Keys are compared after repair, so `Foo` and `foo` collide and the first one
     * wins.
     */
    private fun sanitizeParams(params: List<AnalyticsParam>): List<AnalyticsParam> =
        params
            .mapNotNull { repairParam(it) }
            .let { dedupeByKey(it) }
            .take(GaContract.MAX_PARAMS)

    /** Returns null when the repaired key is banned. */
    private fun repairParam(param: AnalyticsParam): AnalyticsParam? {
        val key = repairName(param.key, GaContract.PARAM_NAME_MAX, INVALID_PARAM_NAME)
        if (key in GaContract.BANNED_KEYS) return null
        return param.withRepairedKey(key)
    }

    /**
     * Returns a new [AnalyticsParam] of the same type carrying [key] and a repaired value
     * (clamped + redacted only for [StringParam]).
     */
    private fun AnalyticsParam.withRepairedKey(key: String): AnalyticsParam = when (this) {
        is StringParam -> StringParam(key, repairStringValue(value))
        is LongParam -> LongParam(key, value)
        is DoubleParam -> DoubleParam(key, value)
        is BoolParam -> BoolParam(key, value)
    }

    private fun dedupeByKey(params: List<AnalyticsParam>): List<AnalyticsParam> {
        val seen = LinkedHashSet<String>()
        return params.filter { seen.add(it.key) }
    }

    private fun repairStringValue(value: String): String {
        // The email check runs on the full value before clamping, so an address beyond char 100
        // still gets redacted.
        val safe = if (GaContract.EMAIL_SHAPE.containsMatchIn(value)) EMAIL_REDACTED else value
        return safe.take(GaContract.PARAM_VALUE_MAX)
    }

    /**
     * Lowercases, replaces invalid chars with `_`, collapses repeats, strips reserved prefixes,
     * ensures a `[a-z]` start and clamps; returns [fallback] when only underscores remain.
     */
    private fun repairName(raw: String, maxLength: Int, fallback: String): String {
        val cleaned = raw
            .lowercase()
            .replace(INVALID_CHARS, "_")
            .replace(REPEATED_UNDERSCORES, "_")
            .let { stripReservedPrefix(it) }
        // This also catches empty input and input that was only a reserved prefix (`ga_` becomes
        // empty), which keeps first() below from throwing.
        if (cleaned.all { it == '_' }) return fallback
        return ensureStartsWithLetter(cleaned).take(maxLength)
    }

    private fun stripReservedPrefix(value: String): String {
        var result = value
        // Loops so stacked prefixes are all removed: `ga_firebase_x` becomes `x`.
        while (true) {
            val prefix = GaContract.RESERVED_PREFIXES.firstOrNull { result.startsWith(it) }
                ?: return result
            result = result.removePrefix(prefix)
        }
    }

    private fun ensureStartsWithLetter(value: String): String =
        if (value.first() in 'a'..'z') value else NAME_PREFIX + value

    private companion object {
        val INVALID_CHARS = Regex("[^a-z0-9_]")
        val REPEATED_UNDERSCORES = Regex("_+")

        // Prepended when a name does not start with a lowercase letter.
        const val NAME_PREFIX = "n"

        const val INVALID_EVENT_NAME = "analytics_invalid_event"
        const val INVALID_PARAM_NAME = "invalid_param"

        // Replacement for email-shaped string values.
        const val EMAIL_REDACTED = "redacted_email"
    }
}
