/*
 * Declares the settings, access checks and route data that the route feature reads. Most entries
 * are suspend functions. A few values are plain properties that can be read without a coroutine.
 */
package com.velteza.alvevik.feature.route.api

import model.ComparisonResult
import kotlinx.coroutines.flow.Flow
import com.google.maps.android.compose.MapType

interface RouteFeatureModuleProvider {
    suspend fun isOrdersVisible(): Boolean
    suspend fun hasAccessToEnhancedFeatures(): Boolean
    suspend fun isBarcodeFeatureEnabled(): Boolean
    suspend fun showCustomDataInInfo(): Boolean
    suspend fun showNotesInfoOnList(): Boolean
    suspend fun isMapClusteringEnabled(): Boolean
    suspend fun isSimplifiedDestinationMarkersEnabled(): Boolean
    suspend fun updateAddressImagePreference(isStreetViewPreferred: Boolean)
    /**
     * These properties are read synchronously, so an implementation must have the values ready
     * without suspending.
     */
    val isOutOfSequenceEnabled: Boolean
    val isGrabAndGoFlow: Boolean
    suspend fun isDistanceUnitMilesPreferred(): Boolean
    suspend fun isStreetViewPreferredForAddress(): Boolean
    suspend fun isGeofenceCheckingEnabled(): Boolean
    suspend fun requiresPreloadingBeforeRouteStarted(): Boolean
    suspend fun getRoutePreviewMapType(): MapType
    suspend fun isCreateNewRouteAvailable(): Boolean
    suspend fun getAndUpdateNewRouteViewInfoShown(): Boolean
    /**
     * The result is nullable, so callers need a path for a missing name.
     */
    suspend fun getRouteFacilityName(routeId: String): String?
    suspend fun hasMobileFreePlan(): Boolean
    suspend fun isRouteComplianceEnabled(): Boolean
    /**
     * Nullable like getArrivalAlertDistance, so callers must handle a missing limit as well as a
     * number.
     */
    suspend fun getAddressSizeLimitForMandatoryClustering(): Int?
    suspend fun isSetStatusOrMarkArrivedHiddenForUser(): Boolean
    suspend fun getSetStatusButtonTitle(): String
    fun resetRoutePathCompliance()
    /**
     * Emits ComparisonResult values as a Flow. resetRoutePathCompliance is a plain call that does
     * not suspend.
     */
    val routePathCompliancePathFlow: Flow<ComparisonResult>
    val nrvMapId: String
    suspend fun getArrivalAlertDistance(): Int?
    suspend fun getCurrentServerTimeInSeconds(): Long

    suspend fun hasPendingData(): Boolean

    suspend fun routeCreationFromOrdersEnabled(): Boolean
}
