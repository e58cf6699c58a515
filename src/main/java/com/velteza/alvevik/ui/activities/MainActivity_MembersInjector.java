/*
 * Sets MainActivity's eight injected fields from providers. create stores one provider per
 * dependency, and injectMembers calls get() on each in a fixed order, passing the result to the
 * matching static inject method, which assigns the field directly. Because the field is assigned
 * directly, each target field must be reachable from this package. The static methods can also be
 * called on their own to set a single field with a ready value. Whether repeated calls return the
 * same object depends on each provider, not on this class.
 */
package com.velteza.alvevik.ui.activities;

import dagger.MembersInjector;

import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.feature.route.api.RouteCrewRowProvider;
import com.velteza.alvevik.feature.route.api.route.RouteSyncTracker;
import com.velteza.alvevik.feature.route.impl.route.AddCrewResumeSignal;
import com.velteza.alvevik.feature.route.impl.route.PendingRouteStartAfterCrew;
import com.velteza.alvevik.feature.routelist.api.RouteListSelectedDate;
import com.velteza.alvevik.feature.routemembers.api.RouteCrewProvider;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // One provider per injected field; none is resolved until injectMembers runs.
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<RouteSyncTracker> routeSyncTrackerProvider;

  private final Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider;

  private final Provider<AddCrewResumeSignal> addCrewResumeSignalProvider;

  private final Provider<RouteFacilityLookup> routeFacilityLookupProvider;

  private final Provider<RouteCrewProvider> routeCrewProvider;

  private final Provider<RouteCrewRowProvider> routeCrewRowProvider;

  private final Provider<RouteListSelectedDate> routeListSelectedDateProvider;

  // Private; instances are obtained through create.
  private MainActivity_MembersInjector(Provider<AppNavigator> appNavigatorProvider,
      Provider<RouteSyncTracker> routeSyncTrackerProvider,
      Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider,
      Provider<AddCrewResumeSignal> addCrewResumeSignalProvider,
      Provider<RouteFacilityLookup> routeFacilityLookupProvider,
      Provider<RouteCrewProvider> routeCrewProvider,
      Provider<RouteCrewRowProvider> routeCrewRowProvider,
      Provider<RouteListSelectedDate> routeListSelectedDateProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.routeSyncTrackerProvider = routeSyncTrackerProvider;
    this.pendingRouteStartAfterCrewProvider = pendingRouteStartAfterCrewProvider;
    this.addCrewResumeSignalProvider = addCrewResumeSignalProvider;
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
    this.routeCrewProvider = routeCrewProvider;
    this.routeCrewRowProvider = routeCrewRowProvider;
    this.routeListSelectedDateProvider = routeListSelectedDateProvider;
  }

  // Arguments must be passed in this order, as each maps to the field with the same position.
  public static MembersInjector<MainActivity> create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<RouteSyncTracker> routeSyncTrackerProvider,
      Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider,
      Provider<AddCrewResumeSignal> addCrewResumeSignalProvider,
      Provider<RouteFacilityLookup> routeFacilityLookupProvider,
      Provider<RouteCrewProvider> routeCrewProvider,
      Provider<RouteCrewRowProvider> routeCrewRowProvider,
      Provider<RouteListSelectedDate> routeListSelectedDateProvider) {
    return new MainActivity_MembersInjector(appNavigatorProvider, routeSyncTrackerProvider, pendingRouteStartAfterCrewProvider, addCrewResumeSignalProvider, routeFacilityLookupProvider, routeCrewProvider, routeCrewRowProvider, routeListSelectedDateProvider);
  }

  // Calls get() on each provider in this order and assigns the field right away, so a provider
  // that throws leaves the fields before it set and those after it unchanged.
  @Override
  public void injectMembers(MainActivity instance) {
    injectAppNavigator(instance, appNavigatorProvider.get());
    injectRouteSyncTracker(instance, routeSyncTrackerProvider.get());
    injectPendingRouteStartAfterCrew(instance, pendingRouteStartAfterCrewProvider.get());
    injectAddCrewResumeSignal(instance, addCrewResumeSignalProvider.get());
    injectRouteFacilityLookup(instance, routeFacilityLookupProvider.get());
    injectRouteCrewProvider(instance, routeCrewProvider.get());
    injectRouteCrewRowProvider(instance, routeCrewRowProvider.get());
    injectRouteListSelectedDate(instance, routeListSelectedDateProvider.get());
  }

  // Sets one field with no null check, so passing null clears it.
  public static void injectAddCrewResumeSignal(MainActivity instance,
      AddCrewResumeSignal addCrewResumeSignal) {
    instance.addCrewResumeSignal = addCrewResumeSignal;
  }

  // Assigns appNavigator directly.
  public static void injectAppNavigator(MainActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  // Assigns pendingRouteStartAfterCrew directly.
  public static void injectPendingRouteStartAfterCrew(MainActivity instance,
      PendingRouteStartAfterCrew pendingRouteStartAfterCrew) {
    instance.pendingRouteStartAfterCrew = pendingRouteStartAfterCrew;
  }

  // Assigns routeCrewProvider directly; the field holds the provided value, not a Provider.
  public static void injectRouteCrewProvider(MainActivity instance,
      RouteCrewProvider routeCrewProvider) {
    instance.routeCrewProvider = routeCrewProvider;
  }

  // Assigns routeCrewRowProvider directly, likewise the provided value.
  public static void injectRouteCrewRowProvider(MainActivity instance,
      RouteCrewRowProvider routeCrewRowProvider) {
    instance.routeCrewRowProvider = routeCrewRowProvider;
  }

  // Assigns routeFacilityLookup directly.
  public static void injectRouteFacilityLookup(MainActivity instance,
      RouteFacilityLookup routeFacilityLookup) {
    instance.routeFacilityLookup = routeFacilityLookup;
  }

  // Assigns routeListSelectedDate directly.
  public static void injectRouteListSelectedDate(MainActivity instance,
      RouteListSelectedDate routeListSelectedDate) {
    instance.routeListSelectedDate = routeListSelectedDate;
  }

  // Assigns routeSyncTracker directly.
  public static void injectRouteSyncTracker(MainActivity instance,
      RouteSyncTracker routeSyncTracker) {
    instance.routeSyncTracker = routeSyncTracker;
  }
}
