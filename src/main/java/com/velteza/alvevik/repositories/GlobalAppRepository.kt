/*
 * Starts coroutines on a shared app scope that pull account-wide data from the backend or feature
 * modules and store it for later reads. Each public method launches its own coroutine and returns
 * at once: three hand back the Job, the others return nothing, so those can't be awaited. Results
 * land in the local database, the user account settings or AccountUtils, and callers read them
 * from there rather than from a return value. Errors reported by apiRequest are only logged or
 * ignored.
 */
package com.velteza.alvevik.repositories

import android.content.Context
import com.velteza.legacynotes.api.LegacyNotesApi
import com.velteza.multipackagedelivery.api.ErpDeliveryApi
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.gradualrelease.GradualReleaseData
import com.velteza.alvevik.data.gradualrelease.GradualReleaseFeatureName
import com.velteza.alvevik.retrofit.EndpointInterface
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
/**
 * The defaults supply the shared API client, the user account settings and the IO dispatcher.
 * erpDeliveryApi and legacyNotesApi have no default, so every caller must pass them. Tests can
 * inject their own dispatcher and scope to control when the launched work runs.
 */
class GlobalAppRepository @JvmOverloads constructor(
    private val endpointInterface: EndpointInterface = WHApiClient.instance,
    private val userAccountPreferences: Settings = AppGeneralDataUtil.getUserAccountPref(),
    private val backgroundExecutor: CoroutineDispatcher = Dispatchers.IO,
    private val erpDeliveryApi: ErpDeliveryApi,
    private val legacyNotesApi: LegacyNotesApi,
    private val appScope: CoroutineScope = MainScope(),
) {
    private val TAG = "GlobalAppRepository"

    /**
     * Returns without any network call when the marketplace feature check is false. Otherwise, on
     * success the zones are handed to the database, and on failure only an error is logged. The
     * context is used only to reach the DBAdapter instance.
     */
    fun getAvoidanceZonesAsync(context: Context): Job =
        appScope.launch(backgroundExecutor) {
            val featureEnabled =
                AccountUtils.isMarketPlaceFeatureEnabled("b3b0afda4155d276bc9fa1a82140d952")
            if (!featureEnabled) {
                "getAvoidanceZonesAsync: skipped (AVOIDANCE_ZONES_ENABLED=true, featureEnabled=$featureEnabled)".also {
                    AppLogger.logger.info(it)
                }
                return@launch
            }
            "getAvoidanceZonesAsync: fetching avoidance zones from API".also { AppLogger.logger.info(it) }
            apiRequest { endpointInterface.getAvoidanceZones() }
                .onSuccess { response ->
                    "getAvoidanceZonesAsync: received ${response.results.size} avoidance zones, saving with isAvoidanceZone=true".also { AppLogger.logger.info(it) }
                    DBAdapter.getInstance(context).saveAvoidanceZoneTerritories(response.results)
                }
                .onFailure { e ->
                    "getAvoidanceZonesAsync: failed to fetch avoidance zones: $e".also { AppLogger.logger.error(it) }
                }
        }

    /**
     * Copies support contact and live chat settings from the profile into user preferences. A null
     * route sharing flag is stored as false, and a missing live chat config stores 0 for both
     * numbers. A failed request writes nothing, so the previous values stay.
     */
    fun getProfileInfoAndUpdateSupportLinksAsync() =
        appScope.launch(backgroundExecutor) {
            apiRequest { endpointInterface.getProfileInfo() }
                .onSuccess { user ->
                    userAccountPreferences.apply {
                        putString("KEY_USER_SUPPORT_PHONE", user.supportPhone)
                        putString("KEY_USER_SUPPORT_SEND_EMAIL", user.supportEmail)
                        putBoolean(
                            "KEY_ENABLE_ROUTE_SHARING",
                            user.enableRouteSharing ?: false
                        )
                        putLong(
                            "KEY_USER_SUPPORT_LIVE_CHAT_LICENSE_NUMBER",
                            user.supportLiveChatConfig?.licenseNumber ?: 0
                        )
                        putInt(
                            "KEY_USER_SUPPORT_LIVE_CHAT_GROUP_NUMBER",
                            user.supportLiveChatConfig?.groupNumber ?: 0
                        )
                    }
                }
        }

    /**
     * Quotas are stored only when both the response and its quotes are non-null, so a failure or a
     * null response keeps the last stored quotas.
     */
    fun getQuotasAsync() =
        appScope.launch(backgroundExecutor) {
            apiRequest { endpointInterface.getQuotas() }
                .onSuccess { response -> response?.quotes?.let { AccountUtils.putQuotas(it) } }
        }

    /**
     * The feature flag is checked on the calling thread, and work is launched only when it is on.
     * The load runs on Dispatchers.IO rather than on the injected executor.
     */
    fun loadErpDeliveryItems() {
        val isEnabled = AccountUtils.isErpDeliveryFeatureEnabled()
        AppLogger.logger.tag(TAG).info("ERP delivery enabled $isEnabled")
        if (isEnabled) {
            appScope.launch(Dispatchers.IO) {
                erpDeliveryApi.loadAllProducts()
            }
        }
    }

    /**
     * Runs on the scope's own dispatcher, which is the main thread with the default MainScope.
     */
    fun loadLegacyNoteCustomTypes() {
        appScope.launch {
            legacyNotesApi.loadCustomNoteTypes()
        }
    }

    /**
     * Runs on the scope's dispatcher and maps each release string through fromString. A null
     * releaseType becomes an empty list, so a success without it still overwrites the stored
     * gradual release data with no features.
     */
    fun requestGradualReleaseFeatures() {
        appScope.launch {
            apiRequest { endpointInterface.getGradualReleaseList() }
                .onSuccess { response ->
                    val stringFeatures = response?.releaseType.orEmpty()
                    val gradualReleaseFeatures = stringFeatures.map(GradualReleaseFeatureName.Companion::fromString).toList()
                    AccountUtils.putGradualReleaseData(GradualReleaseData(gradualReleaseFeatures))
                }
                .onFailure {
                    AppLogger.logger.tag(TAG).info("Can't get gradual release features")
                }
        }
    }

}
