package com.velteza.alvevik.feature.auth.impl.presentation.authprovider

import android.app.Activity
import com.velteza.alvevik.feature.auth.impl.presentation.SsoBrowserOutcome

/**
 * Maps an auth tab result code to the [SsoBrowserOutcome] the flow reconciles.
 *
 * An OK result that carries the redirect is [SsoBrowserOutcome.Redirected], a cancelled result is
 * [SsoBrowserOutcome.Dismissed], the result codes 2 and 3 are [SsoBrowserOutcome.NotVerified], and
 * any other result is [SsoBrowserOutcome.Unusable].
 */
object SsoAuthTabResultMapper {
    fun map(resultCode: Int, hasRedirect: Boolean): SsoBrowserOutcome =
        when {
            // Both checks must hold: an OK result without a redirect falls through every branch
            // and maps to Unusable, never Redirected.
            resultCode == Activity.RESULT_OK && hasRedirect -> SsoBrowserOutcome.Redirected
            resultCode == Activity.RESULT_CANCELED -> SsoBrowserOutcome.Dismissed
            resultCode == 2 || resultCode == 3 -> SsoBrowserOutcome.NotVerified
            else -> SsoBrowserOutcome.Unusable
        }
}
