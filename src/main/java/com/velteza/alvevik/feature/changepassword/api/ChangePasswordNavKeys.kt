/*
 * Serializable Navigation 3 key that identifies the change-password destination.
 */
package com.velteza.alvevik.feature.changepassword.api

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

object ChangePasswordNavKeys {
    @Serializable
    data object Main : NavKey
}
