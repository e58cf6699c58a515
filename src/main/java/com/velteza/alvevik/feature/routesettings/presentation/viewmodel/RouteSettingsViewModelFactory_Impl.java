/*
 * Implements RouteSettingsViewModelFactory by forwarding each create call, with its
 * RouteSettingsNavKey, to RouteSettingsViewModel_Factory.get, which resolves the remaining
 * dependencies. The static methods let the graph hold this implementation behind a provider.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel;

import com.velteza.alvevik.feature.routesettings.api.navigation.RouteSettingsNavKey;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class RouteSettingsViewModelFactory_Impl implements RouteSettingsViewModelFactory {
  private final RouteSettingsViewModel_Factory delegateFactory;

  /**
   * Package-private, so outside callers get an instance through the static methods.
   */
  RouteSettingsViewModelFactory_Impl(RouteSettingsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RouteSettingsViewModel create(RouteSettingsNavKey key) {
    // The key comes from the caller at runtime and is not taken from a provider.
    return delegateFactory.get(key);
  }

  /**
   * Both static methods wrap a new instance with InstanceFactory.create. They differ only in declared return type.
   */
  public static Provider<RouteSettingsViewModelFactory> createFactoryProvider(
      RouteSettingsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteSettingsViewModelFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<RouteSettingsViewModelFactory> create(
      RouteSettingsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteSettingsViewModelFactory_Impl(delegateFactory));
  }
}
