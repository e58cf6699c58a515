/*
 * Writes the current identity to the analytics tracker as a user id plus string user properties,
 * reading every value from AccountUtils at call time. publish settles anonymity first, then
 * derives one nullable account id and hands it to setAccountScopedProperties, so member id,
 * account type and member type are set or nulled together. clear nulls the user id and every
 * identity property except the brand, which it sets again so it stays present after sign-out. Each
 * property goes through setProperty, with null passed wherever a value does not apply.
 */
package com.velteza.alvevik.analytics

import com.velteza.alvevik.core.analytics.AnalyticsTracker
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig
import com.velteza.alvevik.core.analytics.model.AnalyticsUserId
import com.velteza.alvevik.core.analytics.model.AnalyticsUserProperty
import com.velteza.alvevik.core.network.auth.analytics.AuthMethod
import com.velteza.alvevik.utils.AccountUtils
import javax.inject.Inject

internal class AnalyticsIdentityPublisherImpl @Inject constructor(
    private val tracker: AnalyticsTracker,
    private val config: AnalyticsConfig,
) : AnalyticsIdentityPublisher {

    override fun publish() {
        val isAnonymous = AccountUtils.isAnonymousAuthentication()
        // A member id of 0 or below, or an anonymous session, yields null; member id 42 when not
        // anonymous gives 42, and anonymous with 42 gives null.
        val accountId = AccountUtils.getMemberID().takeIf { it > 0L && !isAnonymous }

        tracker.setUserId(accountId?.let { AnalyticsUserId(it) })
        setAccountScopedProperties(accountId)

        setProperty(AnalyticsIdentityProperties.BRAND, config.brand)
        setProperty(AnalyticsIdentityProperties.IS_ANONYMOUS, isAnonymous.toString())
        setProperty(AnalyticsIdentityProperties.IS_INTERNAL, isInternal(isAnonymous).toString())
        // The auth method is set only for anonymous sessions or a real account; a non-anonymous
        // session with member id 0 has a null accountId and gets null here.
        setProperty(
            AnalyticsIdentityProperties.AUTH_METHOD,
            if (isAnonymous || accountId != null) authMethod(isAnonymous).value else null,
        )
    }

    /** The account-type/member-type properties are only meaningful for a signed-in account. */
    private fun setAccountScopedProperties(signedInAccountId: Long?) {
        setProperty(AnalyticsIdentityProperties.MEMBER_ID, signedInAccountId?.toString())
        setProperty(
            AnalyticsIdentityProperties.ACCOUNT_TYPE,
            signedInAccountId?.let { AccountUtils.getAccountTypeId().toString() },
        )
        setProperty(
            AnalyticsIdentityProperties.MEMBER_TYPE,
            if (signedInAccountId != null) AccountUtils.getMemberType() else null,
        )
    }

    override fun clear() {
        tracker.setUserId(null)
        // Passing null through the same helper clears all three account-scoped properties in one
        // step.
        setAccountScopedProperties(signedInAccountId = null)
        setProperty(AnalyticsIdentityProperties.AUTH_METHOD, null)
        setProperty(AnalyticsIdentityProperties.IS_ANONYMOUS, null)
        setProperty(AnalyticsIdentityProperties.IS_INTERNAL, null)
        setProperty(AnalyticsIdentityProperties.BRAND, config.brand)
    }

    /**
     * Internal-account flag: an email heuristic (the marker anywhere in the address,
     * case-insensitive). The email is read only to derive this flag and is never stored.
     */
    private fun isInternal(isAnonymous: Boolean): Boolean {
        // Anonymous sessions return false without reading the email.
        if (isAnonymous) return false
        // A null email becomes empty and so never matches the marker.
        val memberEmail = AccountUtils.getMemberEmail().orEmpty()
        return memberEmail.contains(VELTEZA_EMAIL_MARKER, ignoreCase = true)
    }

    /**
     * Checks run in order and the first match wins, so a session reported as both Google and
     * device-id counts as GOOGLE; PASSWORD is the fallback when no check matches.
     */
    private fun authMethod(isAnonymous: Boolean): AuthMethod = when {
        isAnonymous -> AuthMethod.ANONYMOUS
        AccountUtils.isAuthenticatedWithGoogle() -> AuthMethod.GOOGLE
        AccountUtils.isAuthenticatedWithMicrosoft() -> AuthMethod.MICROSOFT
        AccountUtils.isAuthenticatedWithDeviceId() -> AuthMethod.DEVICE
        else -> AuthMethod.PASSWORD
    }

    private fun setProperty(name: String, value: String?) {
        tracker.setUserProperty(AnalyticsUserProperty(name = name, value = value))
    }

    companion object {
        private const val VELTEZA_EMAIL_MARKER = "velteza"
    }
}
