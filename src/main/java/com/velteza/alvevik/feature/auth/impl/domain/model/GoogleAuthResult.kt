/*
 * Google account data; only the email is guaranteed non-null.
 */
package com.velteza.alvevik.feature.auth.impl.domain.model

data class GoogleAuthResult(
    val serverAuthCode: String?,
    val email: String,
    val displayName: String?,
    val firstName: String?,
    val surname: String?,
    val profilePictureUri: String?,
)
