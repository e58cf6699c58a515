/*
 * Builds a RouteDestinationDetailsViewModel from a RouteFeatureNavKeys.RouteDestinationDetails
 * value that the caller passes at creation time, plus seven injected dependencies. The factory
 * holds one Provider for each injected dependency. create wraps those providers in a new factory.
 * get reads one value from each provider and passes those values, together with the caller's nav
 * key, to newInstance, which calls the view model constructor. The nav key is never injected: it
 * reaches the view model only as a method argument. RouteDestinationDetailsViewModel_Factory_Impl
 * adapts this class to the view model's own Factory interface.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails;

import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys;
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions;
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone;
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler;

import dagger.internal.Provider;

public final class RouteDestinationDetailsViewModel_Factory {
  private final Provider<DateTimeFormatter> dateTimeFormatterProvider;

  private final Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider;

  private final Provider<RouteUiActionHandler> routeUiActionHandlerProvider;

  private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

  private final Provider<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider;

  private final Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider;

  private final Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  /**
   * The constructor is private, so the only way to get an instance is through create.
   */
  private RouteDestinationDetailsViewModel_Factory(
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider,
      Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
    this.routeAddressUiActionHandlerProvider = routeAddressUiActionHandlerProvider;
    this.routeUiActionHandlerProvider = routeUiActionHandlerProvider;
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    this.observeRouteAddressesInGeofenceZoneProvider = observeRouteAddressesInGeofenceZoneProvider;
    this.getAvailableAddressBulkActionsProvider = getAvailableAddressBulkActionsProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
  }

  /**
   * Calls get on all seven providers on every call, so whether two view models share a dependency
   * instance depends on how each provider is bound. Each call ends in a new view model built
   * around the given key. If any provider's get throws, the exception propagates and no view model
   * is built.
   */
  public RouteDestinationDetailsViewModel get(RouteFeatureNavKeys.RouteDestinationDetails routeDestinationDetails) {
    return newInstance(routeDestinationDetails, dateTimeFormatterProvider.get(), routeAddressUiActionHandlerProvider.get(), routeUiActionHandlerProvider.get(), observeCurrentRouteProvider.get(), observeRouteAddressesInGeofenceZoneProvider.get(), getAvailableAddressBulkActionsProvider.get(), routeFeatureModuleProvider.get());
  }

  /**
   * Only stores the seven providers. No provider is read until get is called, so building the
   * factory never constructs any dependency.
   */
  public static RouteDestinationDetailsViewModel_Factory create(
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider,
      Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    return new RouteDestinationDetailsViewModel_Factory(dateTimeFormatterProvider, routeAddressUiActionHandlerProvider, routeUiActionHandlerProvider, observeCurrentRouteProvider, observeRouteAddressesInGeofenceZoneProvider, getAvailableAddressBulkActionsProvider, routeFeatureModuleProvider);
  }

  /**
   * Lets a caller build the view model from ready instances without any Provider. The arguments
   * are forwarded in the same order to the view model constructor. The nav key comes first here,
   * while it is the only argument of get.
   */
  public static RouteDestinationDetailsViewModel newInstance(
      RouteFeatureNavKeys.RouteDestinationDetails routeDestinationDetails, DateTimeFormatter dateTimeFormatter,
      RouteAddressUiActionHandler routeAddressUiActionHandler,
      RouteUiActionHandler routeUiActionHandler, ObserveCurrentRoute observeCurrentRoute,
      ObserveRouteAddressesInGeofenceZone observeRouteAddressesInGeofenceZone,
      GetAvailableAddressBulkActions getAvailableAddressBulkActions,
      RouteFeatureModuleProvider routeFeatureModuleProvider) {
    return new RouteDestinationDetailsViewModel(routeDestinationDetails, dateTimeFormatter, routeAddressUiActionHandler, routeUiActionHandler, observeCurrentRoute, observeRouteAddressesInGeofenceZone, getAvailableAddressBulkActions, routeFeatureModuleProvider);
  }
}
