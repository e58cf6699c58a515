/*
 * Declares a synchronous, non-suspending check of whether Microsoft sign-in is configured.
 */
package com.velteza.alvevik.feature.auth.impl.domain.repository

interface MicrosoftSignInAvailability {
    fun isConfiguredForThisBuild(): Boolean
}
