/*
 * Injects eleven dependencies into a MainTabActivity through Dagger's MembersInjector contract.
 * create wraps one Provider per dependency, and the constructor only stores them, so nothing is
 * resolved until injectMembers runs. That method pulls one value from each provider and assigns
 * it. The first eight go through static setters on MainActivity_MembersInjector. The last three go
 * through this class's own static setters, which write straight into fields of the activity. Those
 * setters can also be called on their own to fill a single field.
 */
package com.velteza.alvevik.ui.activities;

import dagger.MembersInjector;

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

import dagger.internal.Provider;

public final class MainTabActivity_MembersInjector implements MembersInjector<MainTabActivity> {
    /**
     * There is one provider per injected field, in the same order as the constructor and create
     * parameters. Each Provider type is distinct, so passing arguments in the wrong position fails
     * to compile instead of wiring the wrong dependency.
     */
    private final Provider<AppNavigator> appNavigatorProvider;
    private final Provider<RouteSyncTracker> routeSyncTrackerProvider;
    private final Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider;
    private final Provider<AddCrewResumeSignal> addCrewResumeSignalProvider;
    private final Provider<RouteFacilityLookup> routeFacilityLookupProvider;
    private final Provider<RouteCrewProvider> routeCrewProvider;
    private final Provider<RouteCrewRowProvider> routeCrewRowProvider;
    private final Provider<RouteListSelectedDate> routeListSelectedDateProvider;
    private final Provider<RouteAddressUiActionHandler> routeAddressActionProcessorProvider;
    private final Provider<UiEffectHandler> uiEffectHandlerProvider;
    private final Provider<ErpDeliveryApi> erpDeliveryApiProvider;

    /**
     * Private, so create is the only way to build the injector; it keeps references to the
     * providers and calls none of them.
     */
    private MainTabActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider, Provider<RouteSyncTracker> routeSyncTrackerProvider, Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider, Provider<AddCrewResumeSignal> addCrewResumeSignalProvider, Provider<RouteFacilityLookup> routeFacilityLookupProvider, Provider<RouteCrewProvider> routeCrewProvider, Provider<RouteCrewRowProvider> routeCrewRowProvider, Provider<RouteListSelectedDate> routeListSelectedDateProvider, Provider<RouteAddressUiActionHandler> routeAddressActionProcessorProvider, Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<ErpDeliveryApi> erpDeliveryApiProvider) {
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
        // Each get() runs once per injectMembers call, at injection time rather than at
        // construction, so every injected activity asks the providers again. Whether that returns
        // a shared or a fresh object is decided by the provider, not here.
        MainActivity_MembersInjector.injectAppNavigator(instance, appNavigatorProvider.get());
        MainActivity_MembersInjector.injectRouteSyncTracker(instance, routeSyncTrackerProvider.get());
        MainActivity_MembersInjector.injectPendingRouteStartAfterCrew(instance, pendingRouteStartAfterCrewProvider.get());
        MainActivity_MembersInjector.injectAddCrewResumeSignal(instance, addCrewResumeSignalProvider.get());
        MainActivity_MembersInjector.injectRouteFacilityLookup(instance, routeFacilityLookupProvider.get());
        MainActivity_MembersInjector.injectRouteCrewProvider(instance, routeCrewProvider.get());
        MainActivity_MembersInjector.injectRouteCrewRowProvider(instance, routeCrewRowProvider.get());
        MainActivity_MembersInjector.injectRouteListSelectedDate(instance, routeListSelectedDateProvider.get());
        // These three fields are set by this class rather than by MainActivity_MembersInjector.
        // The setters below assign them directly, so the fields must stay non-private for this
        // code to compile.
        injectRouteAddressActionProcessor(instance, routeAddressActionProcessorProvider.get());
        injectUiEffectHandler(instance, uiEffectHandlerProvider.get());
        injectErpDeliveryApi(instance, erpDeliveryApiProvider.get());
    }

    /**
     * Forwards the providers unchanged to the private constructor.
     */
    public static MembersInjector<MainTabActivity> create(Provider<AppNavigator> appNavigatorProvider, Provider<RouteSyncTracker> routeSyncTrackerProvider, Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider, Provider<AddCrewResumeSignal> addCrewResumeSignalProvider, Provider<RouteFacilityLookup> routeFacilityLookupProvider, Provider<RouteCrewProvider> routeCrewProvider, Provider<RouteCrewRowProvider> routeCrewRowProvider, Provider<RouteListSelectedDate> routeListSelectedDateProvider, Provider<RouteAddressUiActionHandler> routeAddressActionProcessorProvider, Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<ErpDeliveryApi> erpDeliveryApiProvider) {
        return new MainTabActivity_MembersInjector(appNavigatorProvider, routeSyncTrackerProvider, pendingRouteStartAfterCrewProvider, addCrewResumeSignalProvider, routeFacilityLookupProvider, routeCrewProvider, routeCrewRowProvider, routeListSelectedDateProvider, routeAddressActionProcessorProvider, uiEffectHandlerProvider, erpDeliveryApiProvider);
    }

    /**
     * Static and public, so a single field can be set without building the whole injector; there
     * is no null check, so a null argument is stored as it is.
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
