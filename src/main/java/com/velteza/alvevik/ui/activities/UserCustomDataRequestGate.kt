package com.velteza.alvevik.ui.activities

/**
 * True only when the login is neither anonymous nor by device id, and the plan is not below Pro.
 */
internal object UserCustomDataRequestGate {

    @JvmStatic
    fun shouldRequestUserCustomData(
        isAnonymousAuthentication: Boolean,
        isAuthenticatedWithDeviceId: Boolean,
        isMobilePlanBelowPro: Boolean,
    ): Boolean {
        return !isAnonymousAuthentication && !isAuthenticatedWithDeviceId && !isMobilePlanBelowPro
    }
}
