/*
 * Hilt module in the singleton component that binds the route feature's API interfaces to their
 * implementations. @Singleton bindings give one shared app-wide instance, while the unscoped ones
 * (VerifyArrivalProximity, RouteFacilityLookup, FacilityNameProvider, RouteCrewFeatureGate,
 * AddFuelStationToRoute, SearchRoutes, GetCurrentRoutePathWithBounds) are built anew for each
 * injection. Several singletons depend on each other: RefreshCurrentRoute needs RouteSyncTracker,
 * ObserveCurrentRoute needs RefreshCurrentRoute, and both GetRouteById and ObserveRouteList take
 * ObserveCurrentRoute. Dagger works out the build order from these parameters, so a new dependency
 * that closes a loop among them will stop the graph from building.
 */
package com.velteza.alvevik.feature.route.impl.di

import android.content.Context

import com.velteza.multipackagedelivery.api.ErpDeliveryApi
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.di.UserPreferences
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone
import com.velteza.alvevik.feature.route.api.address.SkipDestinations
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus
import com.velteza.alvevik.feature.route.api.route.AddFuelStationToRoute
import com.velteza.alvevik.feature.route.api.route.GetAvailableRouteBulkActions
import com.velteza.alvevik.feature.route.api.route.GetCurrentRoutePathWithBounds
import com.velteza.alvevik.feature.route.api.route.GetRouteById
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute
import com.velteza.alvevik.feature.route.api.route.RouteSyncTracker
import com.velteza.alvevik.feature.route.impl.RouteFeatureModuleProviderImpl
import com.velteza.alvevik.feature.route.impl.address.GetAvailableAddressBulkActionsImpl
import com.velteza.alvevik.feature.route.impl.address.ObserveRouteAddressesInGeofenceZoneImpl
import com.velteza.alvevik.feature.route.impl.address.SkipDestinationsImpl
import com.velteza.alvevik.feature.route.impl.address.UpdateAddressStatusImpl
import com.velteza.alvevik.feature.route.impl.address.VerifyArrivalProximity
import com.velteza.alvevik.feature.route.impl.address.VerifyArrivalProximityImpl
import com.velteza.alvevik.feature.route.impl.route.AddFuelStationToRouteImpl
import com.velteza.alvevik.feature.route.impl.route.GetAvailableRouteBulkActionsImpl
import com.velteza.alvevik.feature.route.impl.route.GetCurrentRoutePathWithBoundsImpl
import com.velteza.alvevik.feature.route.impl.route.GetRouteByIdImpl
import com.velteza.alvevik.feature.route.impl.route.ObserveCurrentRouteImpl
import com.velteza.alvevik.feature.route.impl.route.ObserveRouteListImpl
import com.velteza.alvevik.feature.route.impl.route.RefreshCurrentRouteImpl
import com.velteza.alvevik.feature.route.impl.route.RouteListCache
import com.velteza.alvevik.feature.route.impl.route.RouteListSelectedDateImpl
import com.velteza.alvevik.feature.route.impl.route.RouteSyncTrackerImpl
import com.velteza.alvevik.feature.route.impl.route.SearchRoutesImpl
import com.velteza.alvevik.feature.route.impl.utils.AddressIconProvider
import com.velteza.alvevik.feature.route.impl.utils.BitmapIconStorage
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import com.velteza.alvevik.feature.routelist.api.RouteListSelectedDate
import com.velteza.alvevik.feature.routelist.api.SearchRoutes
import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate
import com.velteza.alvevik.feature.routemembers.api.RouteFacilityIdsProvider
import com.velteza.alvevik.feature.routemembers.api.RoutePrimaryMemberProvider
import com.velteza.alvevik.repositories.OptimizationRepository
import com.velteza.alvevik.repositories.facility.FacilityNameProvider
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.location.VLLocationManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
object RouteModule {

    /**
     * Unscoped, so each injection gets a fresh instance; the dispatcher argument is omitted, so it
     * runs on Dispatchers.IO.
     */
    @Provides
    fun provideVerifyArrivalProximity(
        observeCurrentLocation: ObserveCurrentLocation,
        routeFeatureModuleProvider: RouteFeatureModuleProvider
    ): VerifyArrivalProximity {
        return VerifyArrivalProximityImpl(observeCurrentLocation, routeFeatureModuleProvider)
    }

    /**
     * Singleton, so SkipDestinations and any other consumer share the one status updater.
     */
    @Provides
    @Singleton
    fun provideUpdateAddressStatus(
        @ApplicationContext context: Context,
        dataProvider: DataProvider,
        dbAdapter: DBAdapter,
        locationManager: VLLocationManager
    ): UpdateAddressStatus {
        return UpdateAddressStatusImpl(context, dataProvider, dbAdapter, locationManager)
    }

    /**
     * Combines the current route, the location flow and the location manager into one shared
     * geofence observer.
     */
    @Provides
    @Singleton
    fun provideObserveRouteAddressesInGeofenceZone(
        observerCurrentRoute: ObserveCurrentRoute,
        observeCurrentLocation: ObserveCurrentLocation,
        locationManager: VLLocationManager
    ): ObserveRouteAddressesInGeofenceZone =
        ObserveRouteAddressesInGeofenceZoneImpl(
            observerCurrentRoute = observerCurrentRoute,
            observeCurrentLocation = observeCurrentLocation,
            locationManager = locationManager
        )

    /**
     * Unscoped, so the primary member provider, the facility ids provider, the feature module
     * provider and ObserveCurrentRoute each receive their own lookup. Whatever a lookup holds
     * belongs to that consumer and is not shared with the others.
     */
    @Provides
    fun provideRouteFacilityLookup(
        facilityNameProvider: FacilityNameProvider
    ): RouteFacilityLookup = RouteFacilityLookup(facilityNameProvider)

    /**
     * Also unscoped, so each RouteFacilityLookup is built with its own FacilityNameProvider.
     */
    @Provides
    fun provideFacilityNameProvider(): FacilityNameProvider = FacilityNameProvider()

    /**
     * SkipDestinations is built on the shared refresh, current-route and status-update singletons,
     * so its changes go through the same instances the rest of the route feature uses.
     */
    @Provides
    @Singleton
    fun provideSkipDestination(
        dataProvider: DataProvider,
        refreshCurrentRoute: RefreshCurrentRoute,
        observeCurrentRoute: ObserveCurrentRoute,
        updateAddressStatus: UpdateAddressStatus,
    ): SkipDestinations {
        return SkipDestinationsImpl(
            dataProvider = dataProvider,
            refreshCurrentRoute = refreshCurrentRoute,
            observeCurrentRoute = observeCurrentRoute,
            updateAddressStatus = updateAddressStatus,
        )
    }

    /**
     * isEnabled is a function, so it is checked again on every call and account changes apply
     * without a new instance. Read-only users are always excluded, whatever the marketplace flag
     * says.
     */
    @Provides
    fun provideRouteCrewFeatureGate(): RouteCrewFeatureGate =
        object : RouteCrewFeatureGate {
            // The && short-circuits, so the marketplace flag is never queried for a read-only
            // user.
            override fun isEnabled(): Boolean =
                !AccountUtils.isReadOnlyUser() &&
                    AccountUtils.isMarketPlaceFeatureEnabled("A3A7F323E6EB1FAB2E68E0657E59C3C9")
        }

    @Provides
    @Singleton
    fun provideRoutePrimaryMemberProvider(
        routeFacilityLookup: RouteFacilityLookup,
    ): RoutePrimaryMemberProvider = object : RoutePrimaryMemberProvider {
        // A lookup that finds no primary member yields 0L, so callers cannot tell "none" apart
        // from an id of 0.
        override suspend fun primaryMemberIdFor(routeId: String): Long =
            routeFacilityLookup.primaryMemberIdFor(routeId) ?: 0L
    }

    @Provides
    @Singleton
    fun provideRouteFacilityIdsProvider(
        routeFacilityLookup: RouteFacilityLookup,
    ): RouteFacilityIdsProvider = object : RouteFacilityIdsProvider {
        // Unlike the primary member, a null result is passed through unchanged, so callers must
        // handle null themselves.
        override suspend fun facilityIdsFor(routeId: String): List<String>? =
            routeFacilityLookup.facilityIdsFor(routeId)
    }

    /**
     * The single RouteFeatureModuleProvider supplies the arrival alert distance to
     * VerifyArrivalProximity and is shared with AddressIconProvider.
     */
    @Provides
    @Singleton
    fun provideRouteFeatureModuleProvider(
        dbAdapter: DBAdapter,
        optimizationRepository: OptimizationRepository,
        dataProvider: DataProvider,
        @UserPreferences userPreferences: Settings,
        routeFacilityLookup: RouteFacilityLookup,
    ): RouteFeatureModuleProvider =
        RouteFeatureModuleProviderImpl(
            optimizationRepository = optimizationRepository,
            dbAdapter = dbAdapter,
            dataProvider = dataProvider,
            userPreferences = userPreferences,
            routeFacilityLookup = routeFacilityLookup,
        )

    /**
     * Built on the application context, so the singleton does not hold on to any activity.
     */
    @Provides
    @Singleton
    fun provideGoogleMApIconStorage(@ApplicationContext context: Context): BitmapIconStorage {
        return BitmapIconStorage(context)
    }

    /**
     * Singleton that is also exposed through RouteModuleEntryPoint, so manual lookups and injected
     * callers get the same instance.
     */
    @Provides
    @Singleton
    fun provideAddressMarkerIconProvider(
        bitmapIconStorage: BitmapIconStorage,
        observerCurrentRoute: ObserveCurrentRoute,
        routeFeatureModuleProvider: RouteFeatureModuleProvider
    ): AddressIconProvider {
        return AddressIconProvider(
            bitmapIconStorage,
            observerCurrentRoute,
            routeFeatureModuleProvider
        )
    }

    /**
     * Has no dependencies, so the implementation's menu can depend only on what is passed to its
     * methods.
     */
    @Provides
    @Singleton
    fun provideAddressBulkActionMenuBuilder(): GetAvailableAddressBulkActions {
        return GetAvailableAddressBulkActionsImpl()
    }

    /**
     * Route bulk actions, unlike address bulk actions, read the current route.
     */
    @Provides
    @Singleton
    fun provideRouteBulkActionMenuBuilder(
        observerCurrentRoute: ObserveCurrentRoute,
    ): GetAvailableRouteBulkActions {
        return GetAvailableRouteBulkActionsImpl(observerCurrentRoute)
    }

    /**
     * ObserveCurrentRoute is the hub most bindings here depend on. It takes the application
     * coroutine scope, not a screen scope, and the first three arguments are positional, so their
     * order must match the constructor.
     */
    @Provides
    @Singleton
    fun provideGetCurrentRoute(
        @ApplicationContext
        context: Context,
        dataProvider: DataProvider,
        dbAdapter: DBAdapter,
        refreshCurrentRoute: RefreshCurrentRoute,
        @UserPreferences
        userPreferences: Settings,
        @ApplicationCoroutineScope
        applicationScope: CoroutineScope,
        erpDeliveryApi: ErpDeliveryApi,
        routeFacilityLookup: RouteFacilityLookup,
    ): ObserveCurrentRoute {
        return ObserveCurrentRouteImpl(
            context,
            dataProvider,
            dbAdapter,
            refreshCurrentRoute = refreshCurrentRoute,
            userPreferences = userPreferences,
            applicationScope = applicationScope,
            erpDeliveryApi = erpDeliveryApi,
            routeFacilityLookup = routeFacilityLookup,
        )
    }

    /**
     * One cache for the whole app, handed only to ObserveRouteList.
     */
    @Provides
    @Singleton
    fun provideRouteListCache(): RouteListCache =
        RouteListCache()

    /**
     * The API client comes from WHApiClient.instance when this is created, not from the
     * graph. Because the binding is a singleton, that happens once.
     */
    @Provides
    @Singleton
    fun provideObserveRouteList(
        getRouteById: GetRouteById,
        observeCurrentRoute: ObserveCurrentRoute,
        routeListCache: RouteListCache,
    ): ObserveRouteList =
        ObserveRouteListImpl(
            getRouteById = getRouteById,
            apiService = WHApiClient.instance,
            observeCurrentRoute = observeCurrentRoute,
            cache = routeListCache,
        )

    /**
     * Unscoped: each injection gets a new instance, but all of them share the singleton
     * RefreshCurrentRoute.
     */
    @Provides
    fun provideAddFuelStationToRoute(
        dataProvider: DataProvider,
        refreshCurrentRoute: RefreshCurrentRoute
    ): AddFuelStationToRoute {
        return AddFuelStationToRouteImpl(dataProvider, refreshCurrentRoute)
    }

    /**
     * Singleton, so every RefreshCurrentRoute call reports to the same tracker.
     */
    @Provides
    @Singleton
    fun provideRouteSyncTracker(): RouteSyncTracker = RouteSyncTrackerImpl()

    /**
     * Singleton, so the selected date kept here is the same for every screen that injects it.
     */
    @Provides
    @Singleton
    fun provideRouteListSelectedDate(): RouteListSelectedDate =
        RouteListSelectedDateImpl()

    /**
     * Each injection gets a new SearchRoutes, but all of them read from the one ObserveRouteList.
     */
    @Provides
    fun provideSearchRoutes(
        observeRouteList: ObserveRouteList,
        @UserPreferences
        userPreferences: Settings,
    ): SearchRoutes = SearchRoutesImpl(
        observeRouteList = observeRouteList,
        userPreferences = userPreferences
    )

    /**
     * RefreshCurrentRoute is shared by ObserveCurrentRoute, SkipDestinations and
     * AddFuelStationToRoute.
     */
    @Provides
    @Singleton
    fun provideRefreshRoute(
        dataProvider: DataProvider,
        dbAdapter: DBAdapter,
        routeSyncTracker: RouteSyncTracker,
    ): RefreshCurrentRoute {
        return RefreshCurrentRouteImpl(
            dbAdapter = dbAdapter,
            routeSyncTracker = routeSyncTracker,
            dataProvider = dataProvider
        )
    }

    /**
     * The arguments are positional and reversed against the parameter list, dbAdapter first, so
     * they must follow the constructor's order.
     */
    @Provides
    fun provideGetCurrentRoutePath(
        dataProvider: DataProvider,
        dbAdapter: DBAdapter
    ): GetCurrentRoutePathWithBounds {
        return GetCurrentRoutePathWithBoundsImpl(dbAdapter, dataProvider)
    }

    /**
     * GetRouteById is a singleton that ObserveRouteList depends on.
     */
    @Provides
    @Singleton
    fun provideGetRouteInfoById(
        dbAdapter: DBAdapter,
        observerCurrentRoute: ObserveCurrentRoute,
    ): GetRouteById {
        return GetRouteByIdImpl(dbAdapter = dbAdapter, observeCurrentRoute = observerCurrentRoute)
    }
}
