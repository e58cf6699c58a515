package com.velteza.alvevik.feature.auth.impl.presentation.authprovider

import android.app.Activity
import androidx.browser.auth.AuthTabIntent
import com.velteza.alvevik.feature.auth.impl.presentation.SsoBrowserOutcome

/**
 * Maps an auth tab result code to the [SsoBrowserOutcome] the flow reconciles.
 *
 * An OK result that carries the redirect is [SsoBrowserOutcome.Redirected], a cancelled result is
 * [SsoBrowserOutcome.Dismissed], a failed or timed-out verification is [SsoBrowserOutcome.NotVerified], and
 * any other result is [SsoBrowserOutcome.Unusable].
 */
object SsoAuthTabResultMapper {
    fun map(resultCode: Int, hasRedirect: Boolean): SsoBrowserOutcome =
        when {
            // Both checks must hold: an OK result without a redirect falls through every branch
            // and maps to Unusable, never Redirected.
            resultCode == Activity.RESULT_OK && hasRedirect -> SsoBrowserOutcome.Redirected
            resultCode == Activity.RESULT_CANCELED -> SsoBrowserOutcome.Dismissed
            resultCode == AuthTabIntent.RESULT_VERIFICATION_FAILED ||
                resultCode == AuthTabIntent.RESULT_VERIFICATION_TIMED_OUT -> SsoBrowserOutcome.NotVerified
            else -> SsoBrowserOutcome.Unusable
        }
}
