/*
 * Pairs a nullable member id with optional account settings that default to null.
 */
package com.velteza.alvevik.feature.auth.impl.domain.model

data class PasswordAuthResult(
    val memberId: Long?,
    val accountSettings: AccountSettings? = null,
) {
    /**
     * Unset flags default to enabled.
     */
    data class AccountSettings(
        val autoLogoutTs: Int = 0,
        val isLongPressEnabled: Boolean = true,
        val isVisitedDepartedEnabled: Boolean = true,
    )
}
