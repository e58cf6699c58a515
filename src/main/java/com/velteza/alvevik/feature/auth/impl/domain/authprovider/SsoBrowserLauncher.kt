package com.velteza.alvevik.feature.auth.impl.domain.authprovider

/**
 * Opens the IdP authorization URL in a platform browser and reports whether the
 * system accepted the URL. [redirectUri] is the OAuth redirect the flow returns to.
 */
interface SsoBrowserLauncher {
    /**
     * Launched only means the URL was accepted, not that sign-in finished.
     */
    fun launch(authUrl: String, redirectUri: String): SsoBrowserLaunchResult
}
