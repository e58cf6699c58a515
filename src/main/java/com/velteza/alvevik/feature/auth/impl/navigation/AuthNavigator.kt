package com.velteza.alvevik.feature.auth.impl.navigation

/** Navigation executed by the auth feature. */
interface AuthNavigator {
    /**
     * The implementation opens the URL outside the current task, without needing an activity.
     */
    fun openTermsOfService()
}
