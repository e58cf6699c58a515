/*
 * Answers the settings screen's questions about account capabilities, limits and what to show by
 * reading static account and general-data utilities. Most answers wrap the read in runCatching, so
 * a thrown exception returns a fixed default for that method instead of reaching the caller. Some
 * answers build on others: the multiple-routes section combines the two maximum checks, and the
 * clustering sync methods check isMarkerClusteringConfigurable before writing. Both quota limits
 * go through one private helper. The subscription rules sit in two internal functions that take
 * plain booleans, so they can be tested without the utilities.
 */
package com.velteza.alvevik.feature.settings.impl

import android.content.SharedPreferences
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.feature.settings.SettingsAccountSession
import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Settings feature provider backed by the application's account and general data utilities.
 *
 * Every read falls back to a fixed default when the underlying utility throws.
 */
class SettingsFeatureModuleProviderImpl : SettingsFeatureModuleProvider {

    /**
     * Access needs a login that is neither device-id based nor anonymous; if either check throws,
     * access is denied.
     */
    override fun canAccessRestrictedSettings(): Boolean {
        return runCatching {
            !AccountUtils.isAuthenticatedWithDeviceId() && !AccountUtils.isAnonymousAuthentication()
        }.getOrDefault(false)
    }

    override fun getAccountSession(): SettingsAccountSession? {
        return runCatching {
            if (AccountUtils.isAnonymousAuthentication()) {
                null
            } else {
                // A member id of zero or below gives null rather than a session, and so does an
                // exception from any step in this block.
                val memberId = AccountUtils.getMemberID().toLong()
                if (memberId <= 0L) null else SettingsAccountSession(memberId = memberId)
            }
        }.getOrNull()
    }

    /**
     * Returns the 10-route default when no matching quota has a max.
     */
    override fun getMaximumRoutesLimit(): Int {
        return quotaLimit(
            quotaId = "optimizations.max-routes",
            quotaUuid = "C2DDB654A05A479AA0FF57420570D264",
            default = MAX_ROUTES_LIMIT_DEFAULT
        )
    }

    /**
     * Returns the 99999-destination default when no matching quota has a max.
     */
    override fun getMaximumStopsLimit(): Int {
        return quotaLimit(
            quotaId = "routes.max-destinations",
            quotaUuid = "3271E58E447046F588200387C9D7368C",
            default = MAX_DESTINATIONS_LIMIT_DEFAULT
        )
    }

    override fun isBicyclingTravelModeEnabled(): Boolean {
        return runCatching { AccountUtils.isBicyclingTravelModeEnabled() }.getOrDefault(false)
    }

    override fun isDefaultNavigationModeConfigured(): Boolean {
        return runCatching { AppGeneralDataUtil.getConfiguredNavigationMode() != null }.getOrDefault(false)
    }

    /**
     * The section is hidden only for sorter accounts; if the check fails, it is shown.
     */
    override fun isDefaultSettingsSectionVisible(): Boolean {
        return runCatching { !AccountUtils.isSorterAccountType() }
            .getOrDefault(true)
    }

    override fun isDeleteAccountAvailable(): Boolean {
        return runCatching { AccountUtils.isMobileUser() }.getOrDefault(false)
    }

    override fun isDrivingTravelModeEnabled(): Boolean {
        // Driving counts as enabled when the setting is absent and also when the read fails.
        return runCatching {
            AccountUtils.isAccountSettingsEnabled("KEY_TRAVEL_MODE_DRIVING_ENABLED", true)
        }.getOrDefault(true)
    }

    override fun isExternalNavigationDisabled(): Boolean {
        return runCatching {
            AccountUtils.isAccountSettingsEnabled("DISABLE_EXTERNAL_NAVIGATION", false)
        }.getOrDefault(false)
    }

    override fun isHighwayAndTollAvoidanceAvailable(): Boolean {
        return runCatching { AccountUtils.isHighwayAndTollAvoidanceEnabled() }.getOrDefault(false)
    }

    override fun isImmersiveRouteViewEnabledByDefault(): Boolean {
        return runCatching { AppGeneralDataUtil.isImmersiveRouteViewDefaultEnabled() }.getOrDefault(false)
    }

    override fun isImmersiveRouteViewOptionVisible(): Boolean {
        return runCatching { AppGeneralDataUtil.isNewRouteViewEnabledForUser() }
            .getOrDefault(true)
    }

    override fun isMarkerClusteringConfigurable(): Boolean {
        return runCatching {
            // Clustering is locked only when both conditions hold: a marketplace subscription and
            // a threshold set by the server. For example, a subscriber with no server threshold
            // can still configure it.
            !AccountUtils.hasMarketplaceSubscription() || !AccountUtils.isMapClusteringThresholdServerConfigured()
        }.getOrDefault(true)
    }

    override fun isMaximumRoutesVisible(): Boolean {
        return runCatching {
            // Users without a marketplace subscription always see this; for subscribers it follows
            // the account's own flag.
            if (!AccountUtils.hasMarketplaceSubscription()) true else AccountUtils.isMaximumRoutesCountEnabled()
        }.getOrDefault(true)
    }

    override fun isMaximumStopsVisible(): Boolean {
        return runCatching {
            if (!AccountUtils.hasMarketplaceSubscription()) true else AccountUtils.isMaximumStopsCountEnabled()
        }.getOrDefault(true)
    }

    override fun isMultipleRoutesSectionVisible(): Boolean {
        // Needs no runCatching of its own because both callees already catch and default to true.
        return isMaximumRoutesVisible() || isMaximumStopsVisible()
    }

    override fun isOptimizationByTimeAndTrafficEnabled(): Boolean {
        return runCatching { AccountUtils.isOptimizationByTimeAndTrafficEnabled() }.getOrDefault(false)
    }

    override fun isOptimizationByTimeEnabled(): Boolean {
        return runCatching { AccountUtils.isOptimizationByTimeEnabled() }.getOrDefault(true)
    }

    override fun isSubscriptionNameStale(): Boolean {
        return runCatching {
            // Stale only when the free mobile plan is combined with a Play-managed type id of
            // exactly 30.
            computeIsSubscriptionNameStale(
                hasMobileFreePlan = AccountUtils.hasMobileFreePlan(),
                playManagedAccountTypeId = AccountUtils.getPlayManagedAccountTypeId()
            )
        }.getOrDefault(false)
    }

    override fun isWalkingTravelModeEnabled(): Boolean {
        return runCatching {
            AccountUtils.isAccountSettingsEnabled("KEY_TRAVEL_MODE_WALKING_ENABLED", false)
        }.getOrDefault(false)
    }

    /**
     * Each collector registers its own preference listener, which stays active until that
     * collector cancels.
     */
    override fun observeSubscriptionStateChanges(): Flow<Unit> = callbackFlow {
        val preferences = RouteForMeApplication.getInstance()
            .getSharedPreferences("settingsUserAccount", 0)
        // Edits to any other key in this preferences file are ignored.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "keyUserAccountTypeId" || key == "keyUserAccountMemberType") {
                // trySend is used because the listener cannot suspend; a send that fails is
                // dropped.
                trySend(Unit)
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // awaitClose keeps the producer running and removes the listener on cancellation. Without
        // it, callbackFlow fails when the block returns.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    override fun requiresSubscriptionForMultipleRoutes(): Boolean {
        return runCatching {
            // A basic subscription counts from either an Android or an iOS plan.
            computeRequiresSubscriptionForMultipleRoutes(
                hasEnhancedSubscription = AccountUtils.hasAndroidEnhancedMonthly() || AccountUtils.hasAndroidEnhancedYearly(),
                hasMobileFreePlan = AccountUtils.hasMobileFreePlan(),
                isAnonymousAuthentication = AccountUtils.isAnonymousAuthentication(),
                isAuthenticatedWithDeviceId = AccountUtils.isAuthenticatedWithDeviceId(),
                hasBasicSubscription = AccountUtils.hasAndroidBasicMonthly() ||
                    AccountUtils.hasAndroidBasicYearly() ||
                    AccountUtils.hasiOSBasicMonthly() ||
                    AccountUtils.hasiOSBasicYearly()
            )
        }.getOrDefault(false)
    }

    override fun showSimplifiedDestinationMarkersToggle(): Boolean {
        return runCatching { !AccountUtils.shouldShowMapMarkersInsteadOfCircles() }.getOrDefault(true)
    }

    override fun syncMarkerClusteringEnabled(enabled: Boolean) {
        runCatching {
            // When clustering is not configurable, it is forced on whatever the caller passes. For
            // example, enabled=false on a locked account still writes true.
            val shouldEnable = enabled || !isMarkerClusteringConfigurable()
            AppGeneralDataUtil.setMapMarkerClusteringEnabled(shouldEnable)
        }
    }

    override fun syncMarkerClusteringThreshold(threshold: Int) {
        runCatching {
            // Zero or negative thresholds, and thresholds for locked accounts, are dropped without
            // any write.
            if (threshold > 0 && isMarkerClusteringConfigurable()) {
                AccountUtils.setMapClusteringThreshold(threshold)
            }
        }
    }

    override fun syncSimplifiedDestinationMarkersEnabled(enabled: Boolean) {
        runCatching {
            AccountUtils.setSimplifiedDestinationMarkersEnabled(enabled)
        }
    }

    /**
     * Returns the configured max of the first matching quota, [Int.MAX_VALUE] when that max is not positive,
     * or [default] when no matching quota has a max or reading the quotas fails.
     */
    private fun quotaLimit(quotaId: String, quotaUuid: String, default: Int): Int {
        return runCatching {
            // A candidate must match and also carry a max, so an earlier match with no max is
            // skipped. The return default exits quotaLimit directly from inside runCatching.
            val configuredMax = AccountUtils.getQuotas().firstOrNull { candidate ->
                candidate.matches(quotaId, quotaUuid) && candidate.config?.max != null
            }?.config?.max ?: return default
            // A positive max is used as is, for example 25 gives 25; a max of 0 or below means
            // unlimited and becomes Int.MAX_VALUE.
            configuredMax.toInt().takeIf { it > 0 } ?: Int.MAX_VALUE
        }.getOrDefault(default)
    }

    private companion object {
        const val MAX_ROUTES_LIMIT_DEFAULT = 10
        const val MAX_DESTINATIONS_LIMIT_DEFAULT = 99999
    }
}

internal fun computeIsSubscriptionNameStale(
    hasMobileFreePlan: Boolean,
    playManagedAccountTypeId: Int
): Boolean {
    // Both conditions are required; a free plan with any other type id is not stale.
    return hasMobileFreePlan && playManagedAccountTypeId == 30
}

internal fun computeRequiresSubscriptionForMultipleRoutes(
    hasEnhancedSubscription: Boolean,
    hasMobileFreePlan: Boolean,
    isAnonymousAuthentication: Boolean,
    isAuthenticatedWithDeviceId: Boolean,
    hasBasicSubscription: Boolean
): Boolean {
    // The order decides the result: an enhanced subscription wins over every later branch. For
    // example, an enhanced subscriber who is also anonymous gets false, while an account with none
    // of these flags also gets false.
    return when {
        hasEnhancedSubscription -> false
        hasMobileFreePlan -> true
        isAnonymousAuthentication -> true
        isAuthenticatedWithDeviceId -> true
        hasBasicSubscription -> true
        else -> false
    }
}
