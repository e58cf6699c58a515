/*
 * Supplies RouteSettingsStateReducer objects that need no dependencies; create always returns one
 * shared factory, and every get builds a new reducer through newInstance.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate;

import dagger.internal.Factory;

public final class RouteSettingsStateReducer_Factory implements Factory<RouteSettingsStateReducer> {
  @Override
  public RouteSettingsStateReducer get() {
    return newInstance();
  }

  public static RouteSettingsStateReducer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteSettingsStateReducer newInstance() {
    return new RouteSettingsStateReducer();
  }

  /**
   * Built when create first touches this holder; class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final RouteSettingsStateReducer_Factory INSTANCE = new RouteSettingsStateReducer_Factory();
  }
}
