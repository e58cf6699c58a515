/*
 * Creates RouteSettingsNavigator without dependencies. The factory itself is one shared instance
 * in a lazily loaded holder class, but every get or newInstance call constructs a new navigator.
 */
package com.velteza.alvevik.feature.routesettings.presentation.navigation;

import dagger.internal.Factory;

public final class RouteSettingsNavigator_Factory implements Factory<RouteSettingsNavigator> {
  @Override
  public RouteSettingsNavigator get() {
    return newInstance();
  }

  public static RouteSettingsNavigator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteSettingsNavigator newInstance() {
    return new RouteSettingsNavigator();
  }

  private static final class InstanceHolder {
    static final RouteSettingsNavigator_Factory INSTANCE = new RouteSettingsNavigator_Factory();
  }
}
