/*
 * Turns account settings, user preferences, the local database, the current route and route path
 * shading state into the answers the route feature requests through RouteFeatureModuleProvider.
 * Most suspend members wrap one lookup in withContext on the injected dispatcher (Dispatchers.IO
 * by default), so the lookup runs off the caller's thread. A few combine several checks, such as
 * order visibility and whether barcodes must be loaded before the route starts. The class holds no
 * state of its own beyond its injected dependencies; the two preference keys it reads and writes
 * live in userPreferences.
 */
package com.velteza.alvevik.feature.route.impl

import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.PendingDataItem
import com.velteza.alvevik.di.UserPreferences
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.geofence.GeofenceProcessor
import com.velteza.alvevik.repositories.OptimizationRepository
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.routepathcolorshading.RoutePathColorShading
import model.ComparisonResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import com.google.maps.android.compose.MapType

/**
 * Implementation of [RouteFeatureModuleProvider].
 */
class RouteFeatureModuleProviderImpl(
    private val optimizationRepository: OptimizationRepository,
    private val dbAdapter: DBAdapter,
    private val dataProvider: DataProvider,
    @UserPreferences private val userPreferences: Settings,
    private val routeFacilityLookup: RouteFacilityLookup,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : RouteFeatureModuleProvider {

    /**
     * Unlike most members, this calls AccountUtils directly on the caller's dispatcher instead of
     * switching to ioDispatcher.
     */
    override suspend fun getAddressSizeLimitForMandatoryClustering(): Int = AccountUtils.getMapClusteringThreshold()

    /**
     * Reads the flag before setting it, so the first call ever returns false and every later call
     * returns true, which lets the popup be shown exactly once.
     */
    override suspend fun getAndUpdateNewRouteViewInfoShown(): Boolean = withContext(ioDispatcher) {
        val alreadyShown = userPreferences.getBoolean("KEY_NEW_ROUTE_VIEW_POPUP_SHOWN_TO_USER", false)
        userPreferences.putBoolean("KEY_NEW_ROUTE_VIEW_POPUP_SHOWN_TO_USER", true)
        alreadyShown
    }

    override suspend fun getArrivalAlertDistance(): Int = withContext(ioDispatcher) {
        AccountUtils.getArrivalAlertDistance()
    }

    override suspend fun getCurrentServerTimeInSeconds(): Long = withContext(ioDispatcher) {
        AccountUtils.getCurrentServerTimeInSeconds()
    }

    override val nrvMapId: String get() = "MAP_ID_PLACEHOLDER"

    override suspend fun getRouteFacilityName(routeId: String): String? = withContext(ioDispatcher) {
        routeFacilityLookup.facilityNameFor(routeId)
    }

    /**
     * Only the second element of each emitted pair is exposed, and the first is dropped. Pairs
     * without a result yet (the initial value) are skipped.
     */
    override val routePathCompliancePathFlow: Flow<ComparisonResult> get() =
        RoutePathColorShading.routePathSolutionFlow.mapNotNull { it.second }

    override suspend fun getRoutePreviewMapType(): MapType = withContext(ioDispatcher) {
        AppGeneralDataUtil.getRoutePreviewMapTypeId().toMapType()
    }

    override suspend fun getSetStatusButtonTitle(): String = withContext(ioDispatcher) {
        AccountUtils.getSetStatusButtonLabel()
    }

    override suspend fun hasAccessToEnhancedFeatures(): Boolean = withContext(ioDispatcher) {
        // Always the opposite of isSetStatusOrMarkArrivedHiddenForUser, since both read the same
        // AccountUtils flag.
        !AccountUtils.hasNoAccessToEnhancedFeatures()
    }

    override suspend fun hasMobileFreePlan(): Boolean = withContext(ioDispatcher) {
        AccountUtils.hasMobileFreePlan()
    }

    override suspend fun hasPendingData(): Boolean = withContext(ioDispatcher) {
        // Both a null list and an empty list count as no pending data.
        val pendingDataList: Collection<PendingDataItem>? = dbAdapter.pendingDataList
        return@withContext !pendingDataList.isNullOrEmpty()
    }

    override suspend fun isBarcodeFeatureEnabled(): Boolean = withContext(ioDispatcher) {
        AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")
    }

    override suspend fun isCreateNewRouteAvailable(): Boolean = withContext(ioDispatcher) {
        AccountUtils.isCreateNewRouteAvailable()
    }

    override suspend fun isDistanceUnitMilesPreferred(): Boolean = withContext(ioDispatcher) {
        // Distance unit 0 stands for miles
        AccountUtils.getDistanceUnit() == 0
    }

    /**
     * A getter, so the repository is asked again on every read, on the caller's thread.
     */
    override val isGrabAndGoFlow: Boolean get() = optimizationRepository.isGrabAndGoFlow()

    override suspend fun isGeofenceCheckingEnabled(): Boolean = withContext(ioDispatcher) {
        // Because of &&, the marketplace feature is only checked when geofence checking is already
        // enabled.
        GeofenceProcessor.getInstance().isGeofenceCheckingEnabled() &&
            AccountUtils.isMarketPlaceFeatureEnabled("9fa94db92d9786013921be2eabc7ae69")
    }

    override suspend fun isMapClusteringEnabled(): Boolean = withContext(ioDispatcher) {
        AppGeneralDataUtil.isMapMarkerClusteringEnabled()
    }

    /**
     * A user signed in with a device ID or anonymously is never shown orders, whatever the plan.
     */
    override suspend fun isOrdersVisible(): Boolean = withContext(ioDispatcher) {
        val isLoggedIn = !AccountUtils.isAuthenticatedWithDeviceId() && !AccountUtils.isAnonymousAuthentication()
        val orderFeatureAvailableByPlan = AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()
        val isSorterAccountType = AccountUtils.isSorterAccountType()
        val hiddenForMarketPlace = AccountUtils.isFeatureHiddenForMarketPlaceSubscription("0d5d0cd261ed0a65923df9e92b2853d0")

        // A sorter account bypasses both the plan and the marketplace-hidden checks; for example,
        // a business plan with the feature hidden gives false unless the account is a sorter.
        isLoggedIn && ((orderFeatureAvailableByPlan && !hiddenForMarketPlace) || isSorterAccountType)
    }

    override val isOutOfSequenceEnabled: Boolean get() = AccountUtils.isOutOfSequenceEnabled()

    override suspend fun isRouteComplianceEnabled(): Boolean = withContext(ioDispatcher) {
        AccountUtils.isPathColorShadingEnabled()
    }

    override suspend fun isSetStatusOrMarkArrivedHiddenForUser(): Boolean = withContext(ioDispatcher) {
        AccountUtils.hasNoAccessToEnhancedFeatures()
    }

    override suspend fun isSimplifiedDestinationMarkersEnabled(): Boolean = withContext(ioDispatcher) {
        AccountUtils.isSimplifiedDestinationMarkersEnabled()
    }

    override suspend fun isStreetViewPreferredForAddress(): Boolean = withContext(ioDispatcher) {
        userPreferences.getBoolean("KEY_USE_STREET_VIEW_FOR_ADDRESS_IMAGE", true)
    }

    /**
     * Returns true only when the current route is optimized but neither started nor completed,
     * barcode reconciliation is enabled, the route has barcodes, the account does not allow
     * starting without full loading, and no barcode has been loaded yet; each failed check returns
     * false early.
     */
    override suspend fun requiresPreloadingBeforeRouteStarted(): Boolean = withContext(ioDispatcher) {
        val currentRoute = dataProvider.currentRoute
        if (currentRoute == null || !currentRoute.isOptimized || currentRoute.isStarted || currentRoute.isCompleted) {
            return@withContext false
        }

        if (!AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")) {
            return@withContext false
        }

        val barcodeData = currentRoute.barcodeLoadingData
        if (barcodeData == null || !barcodeData.hasBarcodes()) {
            return@withContext false
        }

        if (AccountUtils.shouldStartRouteWithoutFullLoading()) {
            return@withContext false
        }

        // For a route with 5 barcodes, 0 loaded gives true and 1 loaded gives false.
        barcodeData.numberOfLoadedBarcodes == 0
    }

    /**
     * Clears the shared shading state that routePathCompliancePathFlow reads from.
     */
    override fun resetRoutePathCompliance() = RoutePathColorShading.reset()

    override suspend fun routeCreationFromOrdersEnabled(): Boolean = withContext(ioDispatcher) {
        AccountUtils.routeCreationFromOrdersFeatureEnabled()
    }

    override suspend fun showCustomDataInInfo(): Boolean = withContext(ioDispatcher) {
        AppGeneralDataUtil.isFeatureEnabled("KEY_SHOW_ONLY_CUSTOM_DATA_ON_STOP_INFO")
    }

    override suspend fun showNotesInfoOnList(): Boolean = withContext(ioDispatcher) {
        AccountUtils.showNotesIcon() && AccountUtils.areNotesEnabled()
    }

    /**
     * Writes the key read by isStreetViewPreferredForAddress, which defaults to true until this is
     * first called; unlike the getters, it runs on the caller's dispatcher.
     */
    override suspend fun updateAddressImagePreference(isStreetViewPreferred: Boolean) {
        userPreferences.putBoolean("KEY_USE_STREET_VIEW_FOR_ADDRESS_IMAGE", isStreetViewPreferred)
    }

    /**
     * Maps the stored map type id to a MapType; any unknown id, such as 7, falls back to NORMAL,
     * the same result as 0.
     */
    private fun Int.toMapType(): MapType = when (this) {
        0 -> MapType.NORMAL
        1 -> MapType.SATELLITE
        2 -> MapType.HYBRID
        3 -> MapType.TERRAIN
        else -> MapType.NORMAL
    }
}
