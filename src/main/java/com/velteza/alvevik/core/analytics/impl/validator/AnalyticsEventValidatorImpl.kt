/*
 * Checks an analytics event against the GaContract naming and privacy limits and reports each
 * problem as a string code, leaving the event unchanged. validate collects name codes first, then
 * whole-collection codes, then per-param codes in list order, so the same code can appear once per
 * offending param. An empty result means the event passes every check.
 */
package com.velteza.alvevik.core.analytics.impl.validator

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.AnalyticsEventValidator
import com.velteza.alvevik.core.analytics.model.AnalyticsDomain
import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.AnalyticsParam
import com.velteza.alvevik.core.analytics.model.StringParam

/**
 * Default implementation. Pure and synchronous. Stateless, so safe across
 * threads without synchronization.
 */
class AnalyticsEventValidatorImpl @Inject constructor() : AnalyticsEventValidator {

    override fun validate(event: AnalyticsEvent): List<String> = buildList {
        addAll(validateName(event.name))
        addAll(validateParamCollection(event.params))
        event.params.forEach { addAll(validateParam(it)) }
    }

    private fun validateName(name: String): List<String> = buildList {
        // An empty name fails this range and the charset regex and cannot be registered either, so
        // it yields three codes.
        if (name.length !in GaContract.NAME_MIN..GaContract.EVENT_NAME_MAX) {
            add(EVENT_NAME_LENGTH)
        }
        if (!GaContract.LOWER_SNAKE_CASE.matches(name)) add(EVENT_NAME_CHARSET)
        if (GaContract.hasReservedPrefix(name)) add(EVENT_NAME_RESERVED_PREFIX)
        // The allowlist match is exact and case-sensitive, so only login itself passes by that
        // route.
        if (!isRegisteredEventName(name)) add(UNREGISTERED_DOMAIN)
    }

    /**
     * Recognised if the name starts `{domain}_` for a known [AnalyticsDomain], or it is explicitly
     * allowlisted in [GaContract.RECOMMENDED_EVENT_NAMES].
     */
    private fun isRegisteredEventName(name: String): Boolean =
        name in GaContract.RECOMMENDED_EVENT_NAMES ||
            AnalyticsDomain.entries.any { name.startsWith("${it.prefix}_") }

    private fun validateParamCollection(params: List<AnalyticsParam>): List<String> = buildList {
        if (params.size > GaContract.MAX_PARAMS) add(TOO_MANY_PARAMS)
        // Compares the count of distinct keys to the list size, so keys a, a, a report this code
        // once.
        if (params.map { it.key }.toSet().size != params.size) add(DUPLICATE_PARAM_KEY)
    }

    private fun validateParam(param: AnalyticsParam): List<String> = buildList {
        if (param.key.length !in GaContract.NAME_MIN..GaContract.PARAM_NAME_MAX) {
            add(PARAM_NAME_LENGTH)
        }
        if (!GaContract.LOWER_SNAKE_CASE.matches(param.key)) add(PARAM_NAME_CHARSET)
        if (GaContract.hasReservedPrefix(param.key)) add(PARAM_NAME_RESERVED_PREFIX)
        if (param.key in GaContract.BANNED_KEYS) add(PARAM_NAME_BANNED)

        // Only String-valued params have value checks; numeric / boolean variants pass through.
        if (param is StringParam) addAll(validateStringValue(param.value))
    }

    private fun validateStringValue(value: String): List<String> = buildList {
        if (value.length > GaContract.PARAM_VALUE_MAX) add(PARAM_VALUE_LENGTH)
        if (GaContract.EMAIL_SHAPE.containsMatchIn(value)) add(PARAM_VALUE_EMAIL_SHAPE)
    }

    private companion object {
        const val EVENT_NAME_LENGTH = "event_name_length"
        const val EVENT_NAME_CHARSET = "event_name_charset"
        const val EVENT_NAME_RESERVED_PREFIX = "event_name_reserved_prefix"
        /**
         * The sanitizer checks for this exact string to decide that an event must be dropped, so
         * the value has to stay in step with it.
         */
        const val UNREGISTERED_DOMAIN = "event_name_unregistered_domain"
        const val TOO_MANY_PARAMS = "too_many_params"
        const val DUPLICATE_PARAM_KEY = "duplicate_param_key"
        const val PARAM_NAME_LENGTH = "param_name_length"
        const val PARAM_NAME_CHARSET = "param_name_charset"
        const val PARAM_NAME_RESERVED_PREFIX = "param_name_reserved_prefix"
        const val PARAM_NAME_BANNED = "param_name_banned"
        const val PARAM_VALUE_LENGTH = "param_value_length"
        const val PARAM_VALUE_EMAIL_SHAPE = "param_value_looks_like_email"
    }
}
