/*
 * Suspend contract that changes a password from the current, new and repeated values, returning a
 * Result.
 */
package com.velteza.alvevik.feature.changepassword.domain.repository

interface ChangePasswordRepository{
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        repeatedPassword: String
    ): Result<Unit>
}
