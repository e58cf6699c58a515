package com.velteza.alvevik.ui.activities;

import Uh.b_2;

import com.velteza.multipackagedelivery.api.ErpDeliveryApi;
import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.route.api.RouteCrewRowProvider;
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler;
import com.velteza.alvevik.feature.route.api.route.RouteSyncTracker;
import com.velteza.alvevik.feature.route.impl.route.AddCrewResumeSignal;
import com.velteza.alvevik.feature.route.impl.route.PendingRouteStartAfterCrew;
import com.velteza.alvevik.feature.routelist.api.RouteListSelectedDate;
import com.velteza.alvevik.feature.routemembers.api.RouteCrewProvider;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import gi.f_2;

/**
 * Fills the eleven injected fields of a MainTabActivity from the sources held below, one source
 * per field.
 */
public final class MainTabActivity_MembersInjector implements b_2<MainTabActivity> {
    /**
     * Sources are stored here and read only when injectMembers runs, so one injector can fill any
     * number of activity instances.
     */
    private final f_2<AppNavigator> appNavigatorProvider;
    private final f_2<RouteSyncTracker> routeSyncTrackerProvider;
    private final f_2<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider;
    private final f_2<AddCrewResumeSignal> addCrewResumeSignalProvider;
    private final f_2<RouteFacilityLookup> routeFacilityLookupProvider;
    private final f_2<RouteCrewProvider> routeCrewProvider;
    private final f_2<RouteCrewRowProvider> routeCrewRowProvider;
    private final f_2<RouteListSelectedDate> routeListSelectedDateProvider;
    private final f_2<RouteAddressUiActionHandler> routeAddressActionProcessorProvider;
    private final f_2<UiEffectHandler> uiEffectHandlerProvider;
    private final f_2<ErpDeliveryApi> erpDeliveryApiProvider;

    /**
     * Private, so instances come only from create, which passes every source straight through in
     * the same order.
     */
    private MainTabActivity_MembersInjector(f_2<AppNavigator> appNavigatorProvider, f_2<RouteSyncTracker> routeSyncTrackerProvider, f_2<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider, f_2<AddCrewResumeSignal> addCrewResumeSignalProvider, f_2<RouteFacilityLookup> routeFacilityLookupProvider, f_2<RouteCrewProvider> routeCrewProvider, f_2<RouteCrewRowProvider> routeCrewRowProvider, f_2<RouteListSelectedDate> routeListSelectedDateProvider, f_2<RouteAddressUiActionHandler> routeAddressActionProcessorProvider, f_2<UiEffectHandler> uiEffectHandlerProvider, f_2<ErpDeliveryApi> erpDeliveryApiProvider) {
        this.appNavigatorProvider = appNavigatorProvider;
        this.routeSyncTrackerProvider = routeSyncTrackerProvider;
        this.pendingRouteStartAfterCrewProvider = pendingRouteStartAfterCrewProvider;
        this.addCrewResumeSignalProvider = addCrewResumeSignalProvider;
        this.routeFacilityLookupProvider = routeFacilityLookupProvider;
        this.routeCrewProvider = routeCrewProvider;
        this.routeCrewRowProvider = routeCrewRowProvider;
        this.routeListSelectedDateProvider = routeListSelectedDateProvider;
        this.routeAddressActionProcessorProvider = routeAddressActionProcessorProvider;
        this.uiEffectHandlerProvider = uiEffectHandlerProvider;
        this.erpDeliveryApiProvider = erpDeliveryApiProvider;
    }

    @Override
    public void injectMembers(MainTabActivity instance) {
        // The first eight fields are set through MainActivity_MembersInjector's static setters.
        // Renaming or moving one of those fields means changing that injector, not this one. Each
        // get() runs once per injectMembers call, in the order written here.
        MainActivity_MembersInjector.injectAppNavigator(instance, appNavigatorProvider.get());
        MainActivity_MembersInjector.injectRouteSyncTracker(instance, routeSyncTrackerProvider.get());
        MainActivity_MembersInjector.injectPendingRouteStartAfterCrew(instance, pendingRouteStartAfterCrewProvider.get());
        MainActivity_MembersInjector.injectAddCrewResumeSignal(instance, addCrewResumeSignalProvider.get());
        MainActivity_MembersInjector.injectRouteFacilityLookup(instance, routeFacilityLookupProvider.get());
        MainActivity_MembersInjector.injectRouteCrewProvider(instance, routeCrewProvider.get());
        MainActivity_MembersInjector.injectRouteCrewRowProvider(instance, routeCrewRowProvider.get());
        MainActivity_MembersInjector.injectRouteListSelectedDate(instance, routeListSelectedDateProvider.get());
        // The last three fields belong to MainTabActivity itself and use the setters at the bottom
        // of this class.
        injectRouteAddressActionProcessor(instance, routeAddressActionProcessorProvider.get());
        injectUiEffectHandler(instance, uiEffectHandlerProvider.get());
        injectErpDeliveryApi(instance, erpDeliveryApiProvider.get());
    }

    /**
     * Nothing is read from the sources here; that happens only in injectMembers.
     */
    public static b_2<MainTabActivity> create(f_2<AppNavigator> appNavigatorProvider, f_2<RouteSyncTracker> routeSyncTrackerProvider, f_2<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider, f_2<AddCrewResumeSignal> addCrewResumeSignalProvider, f_2<RouteFacilityLookup> routeFacilityLookupProvider, f_2<RouteCrewProvider> routeCrewProvider, f_2<RouteCrewRowProvider> routeCrewRowProvider, f_2<RouteListSelectedDate> routeListSelectedDateProvider, f_2<RouteAddressUiActionHandler> routeAddressActionProcessorProvider, f_2<UiEffectHandler> uiEffectHandlerProvider, f_2<ErpDeliveryApi> erpDeliveryApiProvider) {
        return new MainTabActivity_MembersInjector(appNavigatorProvider, routeSyncTrackerProvider, pendingRouteStartAfterCrewProvider, addCrewResumeSignalProvider, routeFacilityLookupProvider, routeCrewProvider, routeCrewRowProvider, routeListSelectedDateProvider, routeAddressActionProcessorProvider, uiEffectHandlerProvider, erpDeliveryApiProvider);
    }

    /**
     * These setters assign fields directly, so erpDeliveryApi, routeAddressActionProcessor and
     * uiEffectHandler must stay non-private and visible to this package.
     */
    public static void injectErpDeliveryApi(MainTabActivity instance, ErpDeliveryApi erpDeliveryApi) {
        instance.erpDeliveryApi = erpDeliveryApi;
    }

    public static void injectRouteAddressActionProcessor(MainTabActivity instance, RouteAddressUiActionHandler routeAddressActionProcessor) {
        instance.routeAddressActionProcessor = routeAddressActionProcessor;
    }

    public static void injectUiEffectHandler(MainTabActivity instance, UiEffectHandler uiEffectHandler) {
        instance.uiEffectHandler = uiEffectHandler;
    }
}
