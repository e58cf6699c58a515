package com.velteza.alvevik.feature.auth.impl.domain.authprovider

/**
 * Result of handing an SSO authorization URL to the platform browser.
 */
sealed interface SsoBrowserLaunchResult {
    /** The platform accepted the authorization URL. */
    data object Launched : SsoBrowserLaunchResult

    /** No installed app can handle the URL, so no browser was opened. */
    data object NoBrowserAvailable : SsoBrowserLaunchResult
}
