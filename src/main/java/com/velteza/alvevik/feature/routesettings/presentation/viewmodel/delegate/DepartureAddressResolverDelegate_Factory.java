/*
 * Builds DepartureAddressResolverDelegate objects for Dagger: create wraps a gateway provider, and
 * each get call pulls a gateway from that provider and passes it to newInstance, which calls the
 * constructor.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate;

import com.velteza.alvevik.feature.routesettings.api.gateway.RouteSettingsGateway;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DepartureAddressResolverDelegate_Factory implements Factory<DepartureAddressResolverDelegate> {
  private final Provider<RouteSettingsGateway> gatewayProvider;

  private DepartureAddressResolverDelegate_Factory(
      Provider<RouteSettingsGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public DepartureAddressResolverDelegate get() {
    // The provider is asked again on every call, so whether delegates share one gateway depends on
    // how that provider is scoped.
    return newInstance(gatewayProvider.get());
  }

  public static DepartureAddressResolverDelegate_Factory create(
      Provider<RouteSettingsGateway> gatewayProvider) {
    return new DepartureAddressResolverDelegate_Factory(gatewayProvider);
  }

  public static DepartureAddressResolverDelegate newInstance(RouteSettingsGateway gateway) {
    return new DepartureAddressResolverDelegate(gateway);
  }
}
