/*
 * Wires the route feature's UI actions and their two dispatchers into Hilt's activity-retained
 * component. Each provider builds one action from shared services such as DataProvider, DBAdapter
 * and UiEffectHandler. Several actions take other actions as inputs: finishing a route goes
 * through the status-update action, and starting a route goes through status update plus refresh.
 * None of the bindings has a scope annotation, so every injection point gets a freshly built
 * object. RouteUiActionHandler receives its actions as Provider factories, while
 * RouteAddressUiActionHandler receives them already built. Two anonymous adapters also connect the
 * route-members feature back to route state.
 */
package com.velteza.alvevik.feature.route.impl.di

import javax.inject.Provider

import android.content.Context
import android.content.SharedPreferences

import com.velteza.multipackagedelivery.api.ErpDeliveryApi
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.di.DefaultSharedPreferences
import com.velteza.alvevik.di.UserAccountSettings
import com.velteza.alvevik.di.UserPreferences
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler
import com.velteza.alvevik.feature.route.api.address.SkipDestinations
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus
import com.velteza.alvevik.feature.route.api.route.GetRouteById
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler
import com.velteza.alvevik.feature.route.impl.address.OpenAddressNavigationUiAction
import com.velteza.alvevik.feature.route.impl.address.OpenAddressNotesUiAction
import com.velteza.alvevik.feature.route.impl.address.RouteAddressUiActionHandlerImpl
import com.velteza.alvevik.feature.route.impl.address.ScanAddressBarcodeUiAction
import com.velteza.alvevik.feature.route.impl.address.ShareAddressEstimatedArrivalTimeUiAction
import com.velteza.alvevik.feature.route.impl.address.SkipDestinationsUiAction
import com.velteza.alvevik.feature.route.impl.address.UpdateAddressStatusUiAction
import com.velteza.alvevik.feature.route.impl.address.UpdateAddressVisitedStateUiAction
import com.velteza.alvevik.feature.route.impl.address.VerifyArrivalProximity
import com.velteza.alvevik.feature.route.impl.route.AssignUserToCurrentRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.AssignVehicleToCurrentRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.DeleteRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.DuplicateRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.ExportRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.FinishCurrentRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.LoadMoreIntoCurrentRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.ManageRouteMembersUiAction
import com.velteza.alvevik.feature.route.impl.route.PendingRouteStartAfterCrew
import com.velteza.alvevik.feature.route.impl.route.RefreshRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.ResumeCurrentRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.RouteUiActionHandlerImpl
import com.velteza.alvevik.feature.route.impl.route.SearchFuelStationsUiAction
import com.velteza.alvevik.feature.route.impl.route.SendPassedPathForRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.SetEditModeForCurrentRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.SetRouteAsCurrentUiAction
import com.velteza.alvevik.feature.route.impl.route.ShareRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.StartCurrentRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.UpdateCurrentRouteStatusUiAction
import com.velteza.alvevik.feature.route.impl.route.WarnIfCurrentRouteHasUnroutedOrdersUiAction
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import com.velteza.alvevik.feature.routemembers.api.RouteMembersHostCallbacks
import com.velteza.alvevik.feature.routemembers.api.RouteMembersLabelProvider
import com.velteza.alvevik.feature.settings.SettingsApi
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.WorkflowStorage
import com.velteza.alvevik.utils.location.VLLocationManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Installing the module in ActivityRetainedComponent lets these bindings be injected there and
 * into its Hilt child components, such as ViewModels and Activities. An object module fits because
 * every provider is a stateless function.
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
object RouteActivityRetainedModule {

    @Provides
    fun provideShareRoute(
        @UserPreferences userPreferences: Settings,
        uiEffectHandler: UiEffectHandler,
    ): ShareRouteUiAction {
        return ShareRouteUiAction(
            userPreferences = userPreferences,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Both assignment actions take only DataProvider and UiEffectHandler. Any route data they read
     * comes through DataProvider, and any user-facing outcome goes through the effect handler.
     */
    @Provides
    fun provideAssignUserToCurrentRoute(
        dataProvider: DataProvider,
        uiEffectHandler: UiEffectHandler,
    ): AssignUserToCurrentRouteUiAction {
        return AssignUserToCurrentRouteUiAction(
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    @Provides
    fun provideAssignVehicleToCurrentRoute(
        dataProvider: DataProvider,
        uiEffectHandler: UiEffectHandler,
    ): AssignVehicleToCurrentRouteUiAction {
        return AssignVehicleToCurrentRouteUiAction(
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Builds a new anonymous adapter for each injection. Each method calls AccountUtils when it is
     * invoked rather than caching the result, so the caller always sees the alias AccountUtils
     * returns at that moment.
     */
    @Provides
    fun provideRouteMembersLabelProvider(): RouteMembersLabelProvider =
        object : RouteMembersLabelProvider {
            override fun crewMemberAliasSingle(): String =
                AccountUtils.getCrewMemberAliasSingle()

            override fun crewMemberAliasPlural(): String =
                AccountUtils.getCrewMemberAliasPlural()
        }

    /**
     * Lets the route-members feature report back without depending on route internals. When
     * members change, the route list is refreshed. When the members screen closes, any route start
     * that was postponed for crew assignment is resumed.
     */
    @Provides
    fun provideRouteMembersHostCallbacks(
        observeRouteList: ObserveRouteList,
        uiEffectHandler: UiEffectHandler,
        pendingRouteStartAfterCrew: PendingRouteStartAfterCrew,
    ): RouteMembersHostCallbacks {
        return object : RouteMembersHostCallbacks {
            /**
             * The routeId argument is not used here. A change for any route refreshes the whole
             * list.
             */
            override fun onMembersChanged(routeId: String) {
                // Runs synchronously on the calling thread before the coroutine below is launched.
                // The list refresh is therefore requested before the navigation effect is emitted.
                observeRouteList.refresh()
                // The effect is handled inside a coroutine on the effect handler's own scope. The
                // callback itself is a plain function, so it returns immediately, and the effect's
                // lifetime follows that scope.
                uiEffectHandler.coroutineScope.launch {
                    uiEffectHandler.handle(RouteFeatureUiEffect.RefreshRouteListInMainNavigation())
                }
            }

            /**
             * StartCurrentRouteUiAction also receives a PendingRouteStartAfterCrew. A start
             * deferred there can only be resumed here if both resolve to the same instance, and
             * that depends on how that type is bound elsewhere.
             */
            override fun onClosed(routeId: String) {
                // resumeIfPending is called from a coroutine, so this callback never blocks while
                // the pending start is processed. The routeId is passed through so only that
                // route's pending start is considered.
                uiEffectHandler.coroutineScope.launch {
                    pendingRouteStartAfterCrew.resumeIfPending(routeId)
                }
            }
        }
    }

    /**
     * Needs only the navigator. StartCurrentRouteUiAction and the route dispatcher obtain this
     * action lazily through Provider.
     */
    @Provides
    fun provideManageRouteMembers(appNavigator: AppNavigator): ManageRouteMembersUiAction {
        return ManageRouteMembersUiAction(appNavigator = appNavigator)
    }

    /**
     * Gets the application context rather than an Activity context, so the action's reference
     * outlives configuration changes without pinning an Activity.
     */
    @Provides
    fun provideExportRoute(
        @ApplicationContext context: Context,
        uiEffectHandler: UiEffectHandler,
    ): ExportRouteUiAction {
        return ExportRouteUiAction(
            applicationContext = context,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Duplicating depends on the finish action, which depends on the status-update action.
     * Building one duplicate action therefore also builds a new finish action and a new
     * status-update action.
     */
    @Provides
    fun provideDuplicateRoute(
        finishCurrentRouteUiAction: FinishCurrentRouteUiAction,
        dataProvider: DataProvider,
        uiEffectHandler: UiEffectHandler,
        appNavigator: AppNavigator,
    ): DuplicateRouteUiAction {
        return DuplicateRouteUiAction(
            finishCurrentRouteUiAction = finishCurrentRouteUiAction,
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
            appNavigator = appNavigator,
        )
    }

    /**
     * Finishing reuses UpdateCurrentRouteStatusUiAction instead of updating status itself. Changes
     * to how status is written affect finishing, starting and resuming alike.
     */
    @Provides
    fun provideFinishCurrentRoute(
        updateCurrentRouteStatusUiAction: UpdateCurrentRouteStatusUiAction,
        dataProvider: DataProvider,
        uiEffectHandler: UiEffectHandler,
    ): FinishCurrentRouteUiAction {
        return FinishCurrentRouteUiAction(
            updateCurrentRouteStatusUiAction = updateCurrentRouteStatusUiAction,
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * The most connected action in this module. It pulls in status update, refresh, the
     * pending-start holder and facility lookup. The members action is wrapped in Provider, so a
     * ManageRouteMembersUiAction is built only when get() is called, and each call builds a new
     * one.
     */
    @Provides
    fun provideStartCurrentRoute(
        updateCurrentRouteStatusUiAction: UpdateCurrentRouteStatusUiAction,
        refreshRouteUiAction: RefreshRouteUiAction,
        manageRouteMembersUiAction: Provider<ManageRouteMembersUiAction>,
        pendingRouteStartAfterCrew: PendingRouteStartAfterCrew,
        routeFacilityLookup: RouteFacilityLookup,
        dataProvider: DataProvider,
        uiEffectHandler: UiEffectHandler,
    ): StartCurrentRouteUiAction {
        return StartCurrentRouteUiAction(
            updateCurrentRouteStatusUiAction = updateCurrentRouteStatusUiAction,
            refreshRouteUiAction = refreshRouteUiAction,
            manageRouteMembersUiAction = manageRouteMembersUiAction,
            pendingRouteStartAfterCrew = pendingRouteStartAfterCrew,
            routeFacilityLookup = routeFacilityLookup,
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * The load-more and edit-mode actions share the same two dependencies as the assignment
     * actions.
     */
    @Provides
    fun provideLoadMoreIntoCurrentRouteUiAction(
        dataProvider: DataProvider,
        uiEffectHandler: UiEffectHandler,
    ): LoadMoreIntoCurrentRouteUiAction {
        return LoadMoreIntoCurrentRouteUiAction(
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    @Provides
    fun provideSetEditModeForCurrentRoute(
        dataProvider: DataProvider,
        uiEffectHandler: UiEffectHandler,
    ): SetEditModeForCurrentRouteUiAction {
        return SetEditModeForCurrentRouteUiAction(
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    @Provides
    fun provideDeleteCurrentRoute(
        db: DBAdapter,
        dataProvider: DataProvider,
        @UserAccountSettings userAccountSettings: Settings,
        @DefaultSharedPreferences defaultSharedPreferences: SharedPreferences,
        @ApplicationContext context: Context,
        uiEffectHandler: UiEffectHandler,
        observeRouteList: ObserveRouteList,
    ): DeleteRouteUiAction {
        return DeleteRouteUiAction(
            applicationContext = context,
            db = db,
            dataProvider = dataProvider,
            userAccountSettings = userAccountSettings,
            defaultSharedPreferences = defaultSharedPreferences,
            uiEffectHandler = uiEffectHandler,
            observeRouteList = observeRouteList,
        )
    }

    /**
     * Like finishing, resuming goes through UpdateCurrentRouteStatusUiAction. Each provision
     * builds its own status-update action, because that binding is unscoped.
     */
    @Provides
    fun provideResumeCurrentRoute(
        updateCurrentRouteStatusUiAction: UpdateCurrentRouteStatusUiAction,
        dataProvider: DataProvider,
        uiEffectHandler: UiEffectHandler,
        erpDeliveryApi: ErpDeliveryApi,
    ): ResumeCurrentRouteUiAction {
        return ResumeCurrentRouteUiAction(
            updateCurrentRouteStatusUiAction = updateCurrentRouteStatusUiAction,
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Built from DataProvider and UiEffectHandler only. The warning is surfaced through the effect
     * handler.
     */
    @Provides
    fun provideWarnIfCurrentRouteHasUnroutedOrders(
        dataProvider: DataProvider,
        uiEffectHandler: UiEffectHandler,
    ): WarnIfCurrentRouteHasUnroutedOrdersUiAction {
        return WarnIfCurrentRouteHasUnroutedOrdersUiAction(
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Takes GetRouteById together with both DBAdapter and DataProvider. The constructor arguments
     * are named, so their order here differs from the parameter order without effect.
     */
    @Provides
    fun provideSetRouteAsCurrentUiAction(
        uiEffectHandler: UiEffectHandler,
        getRouteById: GetRouteById,
        dbAdapter: DBAdapter,
        dataProvider: DataProvider,
    ): SetRouteAsCurrentUiAction {
        return SetRouteAsCurrentUiAction(
            getRouteById = getRouteById,
            dbAdapter = dbAdapter,
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * The only route action built from DataProvider alone, with no effect handler.
     */
    @Provides
    fun provideSearchFuelStationsUiAction(
        dataProvider: DataProvider,
    ): SearchFuelStationsUiAction {
        return SearchFuelStationsUiAction(dataProvider = dataProvider)
    }

    @Provides
    fun provideSendPassedPathForRouteUiAction(
        dataProvider: DataProvider,
        @ApplicationCoroutineScope applicationScope: CoroutineScope,
        uiEffectHandler: UiEffectHandler,
    ): SendPassedPathForRouteUiAction {
        return SendPassedPathForRouteUiAction(
            dataProvider = dataProvider,
            applicationScope = applicationScope,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Every action arrives as a Provider, so creating the dispatcher builds none of the seventeen
     * actions. Each get() on these unscoped bindings constructs a new action with its full
     * dependency chain. For example, getting the duplicate action builds a finish action and a
     * status-update action as well. Adding an action means adding a Provider parameter here and a
     * matching constructor argument below.
     */
    @Provides
    fun provideRouteActionProcessor(
        refreshRouteUiAction: Provider<RefreshRouteUiAction>,
        shareRouteUiAction: Provider<ShareRouteUiAction>,
        assignUserToCurrentRouteUiAction: Provider<AssignUserToCurrentRouteUiAction>,
        assignVehicleToCurrentRouteUiAction: Provider<AssignVehicleToCurrentRouteUiAction>,
        exportRouteUiAction: Provider<ExportRouteUiAction>,
        duplicateRouteUiAction: Provider<DuplicateRouteUiAction>,
        finishCurrentRouteUiAction: Provider<FinishCurrentRouteUiAction>,
        startCurrentRouteUiAction: Provider<StartCurrentRouteUiAction>,
        loadMoreIntoCurrentRouteUiAction: Provider<LoadMoreIntoCurrentRouteUiAction>,
        setEditModeForCurrentRouteUiAction: Provider<SetEditModeForCurrentRouteUiAction>,
        deleteRouteUiAction: Provider<DeleteRouteUiAction>,
        resumeCurrentRouteUiAction: Provider<ResumeCurrentRouteUiAction>,
        warnIfCurrentRouteHasUnroutedOrdersUiAction: Provider<WarnIfCurrentRouteHasUnroutedOrdersUiAction>,
        sendPassedPathForRouteUiAction: Provider<SendPassedPathForRouteUiAction>,
        setRouteAsCurrentUiAction: Provider<SetRouteAsCurrentUiAction>,
        manageRouteMembersUiAction: Provider<ManageRouteMembersUiAction>,
        searchFuelStationsUiAction: Provider<SearchFuelStationsUiAction>,
        uiEffectHandler: UiEffectHandler,
    ): RouteUiActionHandler {
        // Arguments are passed by name, so this list only has to match the constructor's parameter
        // names, not its order.
        return RouteUiActionHandlerImpl(
            refreshRouteUiAction = refreshRouteUiAction,
            shareRouteUiAction = shareRouteUiAction,
            assignUserToCurrentRouteUiAction = assignUserToCurrentRouteUiAction,
            assignVehicleToCurrentRouteUiAction = assignVehicleToCurrentRouteUiAction,
            exportRouteUiAction = exportRouteUiAction,
            duplicateRouteUiAction = duplicateRouteUiAction,
            finishCurrentRouteUiAction = finishCurrentRouteUiAction,
            startCurrentRouteUiAction = startCurrentRouteUiAction,
            loadMoreIntoCurrentRouteUiAction = loadMoreIntoCurrentRouteUiAction,
            setEditModeForCurrentRouteUiAction = setEditModeForCurrentRouteUiAction,
            deleteRouteUiAction = deleteRouteUiAction,
            resumeCurrentRouteUiAction = resumeCurrentRouteUiAction,
            warnIfCurrentRouteHasUnroutedOrdersUiAction = warnIfCurrentRouteHasUnroutedOrdersUiAction,
            sendPassedPathForRouteUiAction = sendPassedPathForRouteUiAction,
            setRouteAsCurrentUiAction = setRouteAsCurrentUiAction,
            manageRouteMembersUiAction = manageRouteMembersUiAction,
            searchFuelStationsUiAction = searchFuelStationsUiAction,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Adapts the RefreshCurrentRoute use case into a UI action and gives it the
     * application-qualified scope. Start, visited-state and the route dispatcher all consume this
     * binding, and each receives its own instance.
     */
    @Provides
    fun provideRefreshRouteUiAction(
        refreshRoute: RefreshCurrentRoute,
        @ApplicationCoroutineScope applicationScope: CoroutineScope,
        uiEffectHandler: UiEffectHandler,
    ): RefreshRouteUiAction {
        return RefreshRouteUiAction(
            refreshCurrentRoute = refreshRoute,
            applicationScope = applicationScope,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Built from the application context, DataProvider and the effect handler. It is injected
     * directly into the address dispatcher below.
     */
    @Provides
    fun provideScanAddressBarcodeUiAction(
        @ApplicationContext context: Context,
        uiEffectHandler: UiEffectHandler,
        dataProvider: DataProvider,
    ): ScanAddressBarcodeUiAction {
        return ScanAddressBarcodeUiAction(
            applicationContext = context,
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Unlike the route dispatcher, this one takes its actions as direct instances. Creating it
     * builds all five actions immediately. The visited-state action alone builds another status
     * action, a refresh action, two start actions and a skip action. As a result, a single
     * dispatcher holds separate UpdateAddressStatusUiAction and SkipDestinationsUiAction instances
     * that do not share state.
     */
    @Provides
    fun provideRouteAddressActionProcessor(
        @ApplicationContext context: Context,
        updateAddressStatusUiAction: UpdateAddressStatusUiAction,
        updateAddressVisitedStateUiAction: UpdateAddressVisitedStateUiAction,
        shareAddressEstimatedArrivalTimeUiAction: ShareAddressEstimatedArrivalTimeUiAction,
        scanAddressBarcodeUiAction: ScanAddressBarcodeUiAction,
        skipDestinationsUiAction: SkipDestinationsUiAction,
        uiEffectHandler: UiEffectHandler,

        ): RouteAddressUiActionHandler {
        // Named arguments again, so the parameter order only needs to match by name.
        return RouteAddressUiActionHandlerImpl(
            applicationContext = context,
            updateAddressStatusUiAction = updateAddressStatusUiAction,
            updateAddressVisitedStateUiAction = updateAddressVisitedStateUiAction,
            shareAddressEstimatedArrivalTimeUiAction = shareAddressEstimatedArrivalTimeUiAction,
            scanAddressBarcodeUiAction = scanAddressBarcodeUiAction,
            skipDestinationsUiAction = skipDestinationsUiAction,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Combines the UpdateAddressStatus use case with the start action. The argument names suggest
     * that an address status change can start the route, but the actual logic sits in the action
     * class. Each provision also builds a full StartCurrentRouteUiAction chain.
     */
    @Provides
    fun provideUpdateAddressStatus(
        @ApplicationContext context: Context,
        dataProvider: DataProvider,
        locationManager: VLLocationManager,
        uiEffectHandler: UiEffectHandler,
        updateAddressStatus: UpdateAddressStatus,
        startCurrentRouteUiAction: StartCurrentRouteUiAction,
    ): UpdateAddressStatusUiAction {
        // The constructor receives the context, effect handler, start action, DataProvider and use
        // case.
        return UpdateAddressStatusUiAction(
            applicationContext = context,
            uiEffectHandler = uiEffectHandler,
            startCurrentRouteUiAction = startCurrentRouteUiAction,
            dataProvider = dataProvider,
            updateAddressStatus = updateAddressStatus,
        )
    }

    /**
     * The widest address action. It combines the database, proximity verification, the feature
     * module provider, status update, refresh, start and skip actions. Because every one of these
     * bindings is unscoped, its status action and start action are new objects. They are not the
     * ones the address dispatcher holds directly.
     */
    @Provides
    fun provideUpdateAddressVisitedStateUiAction(
        @ApplicationContext context: Context,
        dataProvider: DataProvider,
        dbAdapter: DBAdapter,
        updateAddressStatusUiAction: UpdateAddressStatusUiAction,
        refreshRouteUiAction: RefreshRouteUiAction,
        verifyArrivalProximity: VerifyArrivalProximity,
        routeFeatureModuleProvider: RouteFeatureModuleProvider,
        startRoute: StartCurrentRouteUiAction,
        skipDestinationsUiAction: SkipDestinationsUiAction,
        uiEffectHandler: UiEffectHandler,
    ): UpdateAddressVisitedStateUiAction {
        // The startRoute parameter is passed as startCurrentRouteUiAction, and dbAdapter is passed
        // as db. Any rename has to keep these argument names in line with the constructor.
        return UpdateAddressVisitedStateUiAction(
            applicationContext = context,
            uiEffectHandler = uiEffectHandler,
            dataProvider = dataProvider,
            db = dbAdapter,
            verifyArrivalProximity = verifyArrivalProximity,
            routeFeatureModuleProvider = routeFeatureModuleProvider,
            updateAddressStatusUiAction = updateAddressStatusUiAction,
            refreshRouteUiAction = refreshRouteUiAction,
            startCurrentRouteUiAction = startRoute,
            skipDestinationsUiAction = skipDestinationsUiAction,
        )
    }

    /**
     * Consumed by the start, finish and resume actions. Each of those builds its own instance, so
     * any state kept inside this action is per consumer.
     */
    @Provides
    fun provideUpdateCurrentRouteStatus(
        @ApplicationContext context: Context,
        dbAdapter: DBAdapter,
        dataProvider: DataProvider,
        locationManager: VLLocationManager,
        @UserAccountSettings userAccountSettings: Settings,
        uiEffectHandler: UiEffectHandler,
    ): UpdateCurrentRouteStatusUiAction {
        // WHApiClient.instance is read each time this provider runs, rather than injected. The
        // action gets whatever instance that accessor returns at provision time.
        return UpdateCurrentRouteStatusUiAction(
            applicationContext = context,
            dbAdapter = dbAdapter,
            dataProvider = dataProvider,
            locationManager = locationManager,
            apiService = WHApiClient.instance,
            userAccountSettings = userAccountSettings,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Built only from the application context and the effect handler.
     */
    @Provides
    fun provideShareAddressEstimatedArrivalTimeUiAction(
        @ApplicationContext context: Context,
        uiEffectHandler: UiEffectHandler,
    ): ShareAddressEstimatedArrivalTimeUiAction {
        return ShareAddressEstimatedArrivalTimeUiAction(
            applicationContext = context,
            uiEffectHandler = uiEffectHandler,
        )
    }

    /**
     * Constructs the notes action from DataProvider alone.
     */
    @Provides
    fun provideOpenAddressNotesUiAction(
        uiEffectHandler: UiEffectHandler,
        dataProvider: DataProvider,
    ): OpenAddressNotesUiAction {
        return OpenAddressNotesUiAction(dataProvider = dataProvider)
    }

    /**
     * Constructs the navigation action from DataProvider and SettingsApi. No other binding in this
     * module consumes it.
     */
    @Provides
    fun provideOpenAddressNavigationUiAction(
        uiEffectHandler: UiEffectHandler,
        dataProvider: DataProvider,
        settingsApi: SettingsApi,
    ): OpenAddressNavigationUiAction {
        return OpenAddressNavigationUiAction(
            dataProvider = dataProvider,
            settingsApi = settingsApi,
        )
    }

    /**
     * Feeds the skip action into both the address dispatcher and the visited-state action, and
     * each gets its own instance. It shares the UpdateAddressStatus use case type with the status
     * action.
     */
    @Provides
    fun provideSkipDestinationsUiAction(
        @ApplicationContext context: Context,
        dataProvider: DataProvider,
        skipDestinations: SkipDestinations,
        updateAddressStatus: UpdateAddressStatus,
        uiEffectHandler: UiEffectHandler,
    ): SkipDestinationsUiAction {
        // WorkflowStorage is fetched through its getInstance accessor with the application context
        // on every provision, instead of being injected as a dependency.
        return SkipDestinationsUiAction(
            workflowStorage = WorkflowStorage.getInstance(context),
            skipDestinations = skipDestinations,
            updateAddressStatus = updateAddressStatus,
            dataProvider = dataProvider,
            uiEffectHandler = uiEffectHandler,
        )
    }
}
