package com.velteza.alvevik.feature.auth.impl.data.mapper

import com.microsoft.identity.client.IAuthenticationResult
import com.velteza.alvevik.feature.auth.impl.domain.model.MicrosoftAuthResult

/**
 * Maps the Microsoft MSAL [IAuthenticationResult] to [MicrosoftAuthResult].
 */
internal fun IAuthenticationResult.toMicrosoftAuthResult(): MicrosoftAuthResult =
    MicrosoftAuthResult(
        accessToken = accessToken,
        username = account.username,
    )
