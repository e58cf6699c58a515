/*
 * Declares a suspending request that sends a password reset code to the given email.
 */
package com.velteza.alvevik.feature.auth.impl.domain.repository

import com.velteza.alvevik.feature.auth.impl.data.model.SendResetCodeResult

interface SendPasswordResetCodeRepository {
    suspend fun sendResetCode(email: String): SendResetCodeResult
}
