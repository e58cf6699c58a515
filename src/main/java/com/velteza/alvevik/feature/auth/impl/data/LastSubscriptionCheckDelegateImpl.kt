/*
 * Decides whether the last subscription should be checked by reading stored account data. The
 * stored account type id must be in a fixed set, the stored member type must be the primary
 * account, and the billing-disabled check must return false. The three conditions are joined with
 * short-circuit &&, so later reads are skipped once one fails.
 */
package com.velteza.alvevik.feature.auth.impl.data

import javax.inject.Inject
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences
import com.velteza.alvevik.feature.auth.impl.domain.LastSubscriptionCheckDelegate
import java.io.IOException

class LastSubscriptionCheckDelegateImpl @Inject constructor(
    private val preferences: UserAccountPreferences,
) : LastSubscriptionCheckDelegate {

    override fun shouldCheckLastSubscription(): Boolean =
        isUserSubscriptionNeedToCheck() &&
            isPrimaryAccount() &&
            !isBillingDisabledByDebugProperty()

    private fun isPrimaryAccount(): Boolean {
        // A missing member type defaults to the primary value, so an account without this key
        // still passes; the comparison ignores case.
        val memberType = preferences.getString(KEY_MEMBER_TYPE, MEMBER_TYPE_PRIMARY_ACCOUNT)
        return MEMBER_TYPE_PRIMARY_ACCOUNT.equals(memberType, ignoreCase = true)
    }

    private fun isUserSubscriptionNeedToCheck(): Boolean {
        // Reads the raw SharedPreferences directly; a missing key yields 0, which is not in the
        // list, so the check is skipped.
        val accountType =
            preferences.sharedPreferences.getInt(
                "keyUserAccountTypeId",
                0,
            )
        return ACCOUNT_TYPES_FOR_CHECKING.contains(accountType)
    }

    // Billing is never reported as disabled here.
    private fun isBillingDisabledByDebugProperty(): Boolean {
        return false
    }

    @Throws(IOException::class)
    private fun readSystemProperty(propertyName: String): String? {
        val process =
            ProcessBuilder(GETPROP_BIN_PATH, propertyName)
                .redirectErrorStream(true)
                .start()

        return try {
            process.inputStream.bufferedReader().use { reader -> reader.readLine()?.trim() }
        } finally {
            process.destroy()
        }
    }

    private companion object {
        private const val GETPROP_BIN_PATH = "/system/bin/getprop"
        private const val KEY_MEMBER_TYPE = "keyUserAccountMemberType"
        private const val BILLING_DISABLED_PROPERTY = "debug.test.billingDisabled"
        private const val TRUE_VALUE = "true"
        private const val MEMBER_TYPE_PRIMARY_ACCOUNT = "PRIMARY_ACCOUNT"
        /**
         * Order is irrelevant because only membership is tested.
         */
        private val ACCOUNT_TYPES_FOR_CHECKING =
            intArrayOf(1, 14, 30, 117, 118, 119, 120, 144, 145, 146, 147, 150, 151, 148, 149)
    }
}
