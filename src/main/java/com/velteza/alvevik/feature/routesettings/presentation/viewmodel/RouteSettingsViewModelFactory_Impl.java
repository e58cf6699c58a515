package com.velteza.alvevik.feature.routesettings.presentation.viewmodel;

import com.velteza.alvevik.feature.routesettings.api.navigation.RouteSettingsNavKey;

import gi.c_2;
import gi.f_2;

import nj.a_2;

/**
 * Adapts RouteSettingsViewModel_Factory to the RouteSettingsViewModelFactory interface, so the nav
 * key is supplied at creation time.
 */
public final class RouteSettingsViewModelFactory_Impl implements RouteSettingsViewModelFactory {
  private final RouteSettingsViewModel_Factory delegateFactory;

  RouteSettingsViewModelFactory_Impl(RouteSettingsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RouteSettingsViewModel create(RouteSettingsNavKey key) {
    return delegateFactory.get(key);
  }

  /**
   * Both static methods wrap a new instance with c_2.a. They differ only in declared return type.
   */
  public static f_2<RouteSettingsViewModelFactory> createFactoryProvider(
      RouteSettingsViewModel_Factory delegateFactory) {
    return c_2.a(new RouteSettingsViewModelFactory_Impl(delegateFactory));
  }

  public static a_2<RouteSettingsViewModelFactory> create(
      RouteSettingsViewModel_Factory delegateFactory) {
    return c_2.a(new RouteSettingsViewModelFactory_Impl(delegateFactory));
  }
}
