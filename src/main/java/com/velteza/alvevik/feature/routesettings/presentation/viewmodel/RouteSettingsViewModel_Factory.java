/*
 * Builds RouteSettingsViewModel from one value known only at call time, a RouteSettingsNavKey,
 * plus four dependencies held as providers: gateway, navigator, state reducer and departure
 * address resolver. It has no no-argument get, so callers such as
 * RouteSettingsViewModelFactory_Impl must pass the key in. create stores the providers,
 * get(navKey) resolves them, and newInstance calls the constructor with the key first.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel;

import com.velteza.alvevik.feature.routesettings.api.gateway.RouteSettingsGateway;
import com.velteza.alvevik.feature.routesettings.api.navigation.RouteSettingsNavKey;
import com.velteza.alvevik.feature.routesettings.presentation.navigation.RouteSettingsNavigator;
import com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate.DepartureAddressResolverDelegate;
import com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate.RouteSettingsStateReducer;

import dagger.internal.Provider;

public final class RouteSettingsViewModel_Factory {
  private final Provider<RouteSettingsGateway> gatewayProvider;

  private final Provider<RouteSettingsNavigator> navigatorProvider;

  private final Provider<RouteSettingsStateReducer> stateReducerProvider;

  private final Provider<DepartureAddressResolverDelegate> departureAddressResolverProvider;

  /**
   * Private, so create is the only way to build one.
   */
  private RouteSettingsViewModel_Factory(Provider<RouteSettingsGateway> gatewayProvider,
      Provider<RouteSettingsNavigator> navigatorProvider,
      Provider<RouteSettingsStateReducer> stateReducerProvider,
      Provider<DepartureAddressResolverDelegate> departureAddressResolverProvider) {
    this.gatewayProvider = gatewayProvider;
    this.navigatorProvider = navigatorProvider;
    this.stateReducerProvider = stateReducerProvider;
    this.departureAddressResolverProvider = departureAddressResolverProvider;
  }

  public RouteSettingsViewModel get(RouteSettingsNavKey navKey) {
    // Providers are read in gateway, navigator, reducer, resolver order on every call, and nothing
    // is cached here. Each view model gets whatever those providers return at that moment.
    return newInstance(navKey, gatewayProvider.get(), navigatorProvider.get(), stateReducerProvider.get(), departureAddressResolverProvider.get());
  }

  public static RouteSettingsViewModel_Factory create(Provider<RouteSettingsGateway> gatewayProvider,
      Provider<RouteSettingsNavigator> navigatorProvider,
      Provider<RouteSettingsStateReducer> stateReducerProvider,
      Provider<DepartureAddressResolverDelegate> departureAddressResolverProvider) {
    return new RouteSettingsViewModel_Factory(gatewayProvider, navigatorProvider, stateReducerProvider, departureAddressResolverProvider);
  }

  /**
   * Static, so a caller holding all five values can build the view model without providers. The
   * nav key is passed through unchanged.
   */
  public static RouteSettingsViewModel newInstance(RouteSettingsNavKey navKey,
      RouteSettingsGateway gateway, RouteSettingsNavigator navigator,
      RouteSettingsStateReducer stateReducer,
      DepartureAddressResolverDelegate departureAddressResolver) {
    return new RouteSettingsViewModel(navKey, gateway, navigator, stateReducer, departureAddressResolver);
  }
}
