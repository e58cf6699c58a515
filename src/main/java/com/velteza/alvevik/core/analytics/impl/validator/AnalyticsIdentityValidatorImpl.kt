/*
 * Checks a user id and a user property against GaContract limits and returns string violation
 * codes, empty when valid. The property checks mirror the event param checks but use the tighter
 * 24-char name and 36-char value limits.
 */
package com.velteza.alvevik.core.analytics.impl.validator

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.AnalyticsIdentityValidator
import com.velteza.alvevik.core.analytics.model.AnalyticsUserId
import com.velteza.alvevik.core.analytics.model.AnalyticsUserProperty

/** Default [AnalyticsIdentityValidator]. Stateless. See interface for the per-type contract. */
class AnalyticsIdentityValidatorImpl @Inject constructor() : AnalyticsIdentityValidator {

    /**
     * Zero and negative ids both yield the single code user_id_not_positive.
     */
    override fun validate(userId: AnalyticsUserId): List<String> =
        if (userId.memberId > 0L) emptyList() else listOf(USER_ID_NOT_POSITIVE)

    override fun validate(property: AnalyticsUserProperty): List<String> = buildList {
        addAll(validateName(property.name))
        // A null value produces no value codes, so only the name is judged.
        property.value?.let { addAll(validateValue(it)) }
    }

    private fun validateName(name: String): List<String> = buildList {
        // A 25-char name fails here even though it would pass as a param key.
        if (name.length !in GaContract.NAME_MIN..GaContract.USER_PROPERTY_NAME_MAX) {
            add(USER_PROPERTY_NAME_LENGTH)
        }
        if (!GaContract.LOWER_SNAKE_CASE.matches(name)) add(USER_PROPERTY_NAME_CHARSET)
        if (GaContract.hasReservedPrefix(name)) add(USER_PROPERTY_NAME_RESERVED_PREFIX)
        // Uses the same banned set as event params, so phone is rejected here too.
        if (name in GaContract.BANNED_KEYS) add(USER_PROPERTY_NAME_BANNED)
    }

    private fun validateValue(value: String): List<String> = buildList {
        if (value.length > GaContract.USER_PROPERTY_VALUE_MAX) add(USER_PROPERTY_VALUE_LENGTH)
        if (GaContract.EMAIL_SHAPE.containsMatchIn(value)) add(USER_PROPERTY_VALUE_EMAIL_SHAPE)
    }

    private companion object {
        const val USER_ID_NOT_POSITIVE = "user_id_not_positive"
        const val USER_PROPERTY_NAME_LENGTH = "user_property_name_length"
        const val USER_PROPERTY_NAME_CHARSET = "user_property_name_charset"
        const val USER_PROPERTY_NAME_RESERVED_PREFIX = "user_property_name_reserved_prefix"
        const val USER_PROPERTY_NAME_BANNED = "user_property_name_banned"
        const val USER_PROPERTY_VALUE_LENGTH = "user_property_value_length"
        const val USER_PROPERTY_VALUE_EMAIL_SHAPE = "user_property_value_looks_like_email"
    }
}
