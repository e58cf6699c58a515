package com.velteza.alvevik.feature.auth.impl.presentation.authprovider

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.auth.AuthTabIntent
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity

import com.velteza.alvevik.feature.auth.impl.domain.authprovider.SsoBrowserLaunchResult
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.SsoBrowserLauncher
import com.velteza.alvevik.feature.auth.impl.navigation.AuthActivityProvider
import com.velteza.alvevik.feature.auth.impl.navigation.SsoAuthTabHost

import logging.AppLogger

/**
 * Launches the SSO authorization request. It prefers an auth tab ([AuthTabIntent]) when the host
 * activity exposes a launcher, the redirect is an HTTPS callback with a host and a path, and the
 * selected browser supports auth tabs. Otherwise it logs why and opens a normal Custom Tab.
 */
class SsoBrowserLauncherImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val activityProvider: AuthActivityProvider,
) : SsoBrowserLauncher {
    override fun launch(authUrl: String, redirectUri: String): SsoBrowserLaunchResult {
        // Both tab kinds are started from an activity, so neither is attempted without one.
        val host = activityProvider.activity ?: run {
            AppLogger.error("[$IDP] failed: no host activity to launch the browser from")
            return SsoBrowserLaunchResult.NoBrowserAvailable
        }
        // Null means no preferred packages. The result is null when no installed browser offers
        // Custom Tabs.
        val browser = CustomTabsClient.getPackageName(context, null)
        return launchAuthTab(host, browser, authUrl, redirectUri)
            ?: launchCustomTab(host, browser, authUrl)
    }

    /**
     * Launches the request in an auth tab. Returns null when the auth tab cannot be used or its
     * launch throws; the caller then opens a normal Custom Tab instead.
     */
    private fun launchAuthTab(
        host: FragmentActivity,
        browser: String?,
        authUrl: String,
        redirectUri: String,
    ): SsoBrowserLaunchResult? {
        val launcher = (host as? SsoAuthTabHost)?.ssoAuthTabLauncher
        val uri = Uri.parse(redirectUri)
        val redirectHost = uri.host.orEmpty()
        val path = uri.path.orEmpty()
        // The auth tab receives the callback as an HTTPS host plus path. A redirect lacking
        // either, such as one with only a host, cannot be matched, so a Custom Tab is used.
        val https = uri.scheme.equals(SCHEME_HTTPS, ignoreCase = true) &&
            redirectHost.isNotEmpty() && path.isNotEmpty()
        // Any failed check returns null, which makes the caller fall back to a Custom Tab.
        if (launcher == null || !https || !offersAuthTab(browser)) {
            AppLogger.warn(
                "[$IDP] auth tab: unusable (browser=$browser, httpsCallback=$https), " +
                    "so the callback has to arrive as an app link",
            )
            return null
        }
        // Pin the browser that was checked for auth tab support.
        val intent = AuthTabIntent.Builder().build().also { it.intent.setPackage(browser) }
        // A throwing launch yields null, so launch() still opens a Custom Tab instead of failing.
        val result = runCatching {
            intent.launch(launcher, Uri.parse(authUrl), redirectHost, path)
        }
        return result.fold(
            onSuccess = {
                AppLogger.info("[$IDP] auth tab: $browser will hand the callback back itself")
                SsoBrowserLaunchResult.Launched
            },
            onFailure = {
                AppLogger.warn("[$IDP] auth tab: launch threw ${it.javaClass.simpleName}")
                null
            },
        )
    }

    /** Whether [browser] supports auth tabs; a failing check counts as unsupported. */
    private fun offersAuthTab(browser: String?): Boolean =
        browser != null &&
            runCatching { CustomTabsClient.isAuthTabSupported(context, browser) }.getOrDefault(false)

    private fun launchCustomTab(
        host: FragmentActivity,
        browser: String?,
        authUrl: String,
    ): SsoBrowserLaunchResult {
        val intent: Intent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setUrlBarHidingEnabled(false)
            .build().intent.setData(Uri.parse(authUrl))
        // With no provider the package stays unset, and the system picks any app that handles the
        // URL.
        if (browser != null) {
            intent.setPackage(browser) // the resolved Custom Tabs provider
        } else {
            AppLogger.warn("[$IDP] no Custom Tabs provider; falling back to the default browser")
        }
        // A failure to start the intent, for example when no app handles it, is reported as
        // NoBrowserAvailable.
        return runCatching {
            host.startActivity(intent)
        }.fold(
            onSuccess = { SsoBrowserLaunchResult.Launched },
            onFailure = {
                AppLogger.warn("[$IDP] startActivity threw ${it.javaClass.simpleName}")
                SsoBrowserLaunchResult.NoBrowserAvailable
            },
        )
    }

    private companion object {
        const val IDP = "2/4 idp"
        const val SCHEME_HTTPS = "https"
    }
}
