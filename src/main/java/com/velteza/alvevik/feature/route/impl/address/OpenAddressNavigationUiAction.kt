/*
 * Decides, for a tapped address, whether to open an external navigation app or the in-app
 * voice-guided navigation, based on the current route's state and the account and settings
 * choices. invoke checks the fragment, address and route, then either runs
 * showNavigationAppContextMenuIfNecessary at once or defers it through the caller's start-route or
 * skip-confirmation callback. That method reads the route again, picks the default navigation app
 * when allowed, and otherwise falls back to MainActivity. The external intent comes from
 * AddressMapNavigationIntentBuilder, and instances come from the Hilt entry point through
 * getInstance.
 */
package com.velteza.alvevik.feature.route.impl.address

import dagger.hilt.android.EntryPointAccessors
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.route.impl.di.RouteAddressUiActionEntryPoint
import com.velteza.alvevik.feature.settings.SettingsApi
import com.velteza.alvevik.ui.activities.MainActivity
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.TargetedNotificationsUtil
import logging.AppLogger

class OpenAddressNavigationUiAction @JvmOverloads constructor(
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val settingsApi: SettingsApi = RouteForMeApplication.getInstance().settingsApi,
) {
    operator fun invoke(
        fragment: Fragment?,
        address: Address?,
        onStartRouteRequired: (onRouteStarted: () -> Unit) -> Unit,
        onSkipConfirmationRequired: ((onConfirmed: () -> Unit) -> Unit)? = null,
    ) {
        if (fragment?.isAdded != true || address == null) return

        val currentRoute = dataProvider.currentRoute ?: return
        // A sequence of "0" skips the completed and planned checks here, and it also skips
        // canNavigate later.
        if (address.sequence == "0") {
            fragment.showNavigationAppContextMenuIfNecessary(address)
            return
        }

        // A completed route only shows a long toast, and the callbacks are never called.
        if (currentRoute.isCompleted) {
            Toast.makeText(
                fragment.context,
                R.string.script_a2c96b13,
                Toast.LENGTH_LONG
            ).show()
            return
        }

        when {
            currentRoute.isPlanned -> {
                AppLogger.info("Route is planned - triggering start the route")
                // Navigation happens only if the caller calls onRouteStarted. The route is then
                // read again, so if it is still planned, canNavigate shows a toast and stops.
                onStartRouteRequired {
                    fragment.showNavigationAppContextMenuIfNecessary(address)
                }
            }

            // When a confirmation callback is given, navigation waits for it. The default null
            // goes straight to the else branch.
            onSkipConfirmationRequired != null -> {
                onSkipConfirmationRequired {
                    fragment.showNavigationAppContextMenuIfNecessary(address)
                }
            }

            else -> {
                fragment.showNavigationAppContextMenuIfNecessary(address)
            }
        }
    }

    // Failures are caught by runCatching and logged.
    fun Fragment?.showNavigationAppContextMenuIfNecessary(address: Address) {
        // The receiver can be null, so a detached or missing fragment ends quietly at the context
        // or activity check.
        runCatching {
            val currentRoute = dataProvider.currentRoute ?: return@runCatching

            // A route that is planned or completed shows its toast in canNavigate and ends without
            // navigating.
            if (address.sequence != "0" && !canNavigate(currentRoute)) return@runCatching

            val fragmentContext = this?.context ?: return@runCatching
            // A host that is not MainActivity has no fallback navigation, so nothing happens.
            val mainActivity = this?.activity as? MainActivity ?: return@runCatching

            // The account setting is off by default, so external apps stay allowed unless the
            // account turns them off.
            val disableExternalNavigation = AccountUtils.isAccountSettingsEnabled(
                "DISABLE_EXTERNAL_NAVIGATION",
                false,
            )

            val navPackage = settingsApi.getDefaultNavigationApp()?.packageName

            if (!disableExternalNavigation && navPackage != null && !navPackage.equals(
                    fragmentContext.packageName,
                    ignoreCase = true
                )
            ) {
                val selectedPackageName = navPackage

                // The default app must also appear in the available list. A stale default that is
                // no longer listed falls back to in-app navigation.
                val isAvailable = settingsApi.getAvailableNavigationApps().any { navigationApp ->
                    navigationApp.packageName.equals(selectedPackageName, ignoreCase = true)
                }

                if (isAvailable) {
                    openThirdPartyNavigation(address, selectedPackageName)
                    return@runCatching
                }
            }
            // This line is reached when external navigation is disabled, there is no default, the
            // default is this app, or the default is not available.
            mainActivity.handleVoiceGuidedNavigationStartingFromAddress(address)
        }.onFailure { e ->
            AppLogger.error(e, "Failed to start navigation for address")
        }
    }

    private fun Fragment?.openThirdPartyNavigation(address: Address, navigationAppPackage: String) {
        val navigationAppIntent = getThirdPartyNavigationAppIntent(address, navigationAppPackage)
        try {
            // The counter goes up before the launch, so it also counts attempts that fail.
            TargetedNotificationsUtil.incrementThirdPartyNavigationCount()
            this?.activity?.startActivity(navigationAppIntent)
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to open third-party navigation")
            (this?.activity as? MainActivity)?.handleVoiceGuidedNavigationStartingFromAddress(address)
        }
    }

    private fun getThirdPartyNavigationAppIntent(
        address: Address,
        navigationAppPackage: String,
    ): Intent = AddressMapNavigationIntentBuilder(dataProvider, settingsApi).build(address, navigationAppPackage)

    private fun Fragment?.canNavigate(currentRoute: Route): Boolean {
        // A detached fragment returns false without a toast, because there is no context to show
        // one.
        if (this?.isAdded != true) return false

        if (currentRoute.isPlanned) {
            Toast.makeText(context, R.string.script_9aebb1eb, Toast.LENGTH_LONG).show()
            return false
        }

        if (currentRoute.isCompleted) {
            Toast.makeText(context, R.string.script_a2c96b13, Toast.LENGTH_LONG).show()
            return false
        }

        return true
    }

    companion object {
        /**
         * Returns null for a detached fragment, because requireActivity would throw.
         */
        fun getInstance(fragment: Fragment): OpenAddressNavigationUiAction? {
            if (!fragment.isAdded) return null

            return EntryPointAccessors.fromActivity(
                fragment.requireActivity(),
                RouteAddressUiActionEntryPoint::class.java,
            ).addressNavigationUiAction
        }
    }
}
