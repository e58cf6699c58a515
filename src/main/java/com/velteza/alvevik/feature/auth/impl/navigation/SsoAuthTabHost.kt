package com.velteza.alvevik.feature.auth.impl.navigation

import android.content.Intent

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.auth.AuthTabIntent

import com.velteza.alvevik.feature.auth.impl.presentation.SsoBrowserOutcome
import com.velteza.alvevik.feature.auth.impl.presentation.authprovider.SsoAuthTabResultMapper

/**
 * Host of the Auth Tab launcher used for SSO: [registerLauncher] maps each tab result to an [SsoBrowserOutcome]
 * and passes it on together with the callback URI, if any.
 */
interface SsoAuthTabHost {
    val ssoAuthTabLauncher: ActivityResultLauncher<Intent>

    companion object {
        // Register while the caller is being created, since activity result launchers cannot be
        // registered once it has started.
        fun registerLauncher(
            caller: ActivityResultCaller,
            onLegEnded: (SsoBrowserOutcome, callbackUri: String?) -> Unit,
        ): ActivityResultLauncher<Intent> = AuthTabIntent.registerActivityResultLauncher(caller) { result ->
            val callbackUri = result.resultUri?.toString()
            // The mapper sees only whether a callback URI came back, not the URI itself.
            onLegEnded(SsoAuthTabResultMapper.map(result.resultCode, callbackUri != null), callbackUri)
        }
    }
}
