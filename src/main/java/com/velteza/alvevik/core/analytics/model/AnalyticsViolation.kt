/*
 * Each constant's value is its own name in lower case, giving stable snake_case codes grouped by
 * what they describe.
 */
package com.velteza.alvevik.core.analytics.model

/**
 * Constants naming each contract violation.
 */
object AnalyticsViolation {
    /**
     * Event-name codes cover length, character set, reserved prefix, and a domain that is not
     * registered.
     */
    const val EVENT_NAME_LENGTH = "event_name_length"
    const val EVENT_NAME_CHARSET = "event_name_charset"
    const val EVENT_NAME_RESERVED_PREFIX = "event_name_reserved_prefix"
    const val EVENT_NAME_UNREGISTERED_DOMAIN = "event_name_unregistered_domain"

    /**
     * Parameter keys share the event-name checks, plus a ban on certain names.
     */
    const val PARAM_NAME_LENGTH = "param_name_length"
    const val PARAM_NAME_CHARSET = "param_name_charset"
    const val PARAM_NAME_RESERVED_PREFIX = "param_name_reserved_prefix"
    const val PARAM_NAME_BANNED = "param_name_banned"

    const val PARAM_VALUE_LENGTH = "param_value_length"
    const val PARAM_VALUE_LOOKS_LIKE_EMAIL = "param_value_looks_like_email"

    const val USER_PROPERTY_NAME_LENGTH = "user_property_name_length"
    const val USER_PROPERTY_NAME_CHARSET = "user_property_name_charset"
    const val USER_PROPERTY_NAME_RESERVED_PREFIX = "user_property_name_reserved_prefix"
    const val USER_PROPERTY_NAME_BANNED = "user_property_name_banned"

    /**
     * User property values mirror the parameter-value pair above.
     */
    const val USER_PROPERTY_VALUE_LENGTH = "user_property_value_length"
    const val USER_PROPERTY_VALUE_LOOKS_LIKE_EMAIL = "user_property_value_looks_like_email"

    /**
     * These codes cover the user id, the parameter count and repeated keys rather than single
     * names or values.
     */
    const val USER_ID_NOT_POSITIVE = "user_id_not_positive"
    const val TOO_MANY_PARAMS = "too_many_params"
    const val DUPLICATE_PARAM_KEY = "duplicate_param_key"
}
