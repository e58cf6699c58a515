/*
 * Creates RouteSettingsFormMapper, which needs no dependencies. create returns one shared factory
 * from a holder class, while get and newInstance build a new mapper on each call.
 */
package com.velteza.alvevik.feature.routesettings.impl.mapper;

import dagger.internal.Factory;

public final class RouteSettingsFormMapper_Factory implements Factory<RouteSettingsFormMapper> {
  @Override
  public RouteSettingsFormMapper get() {
    return newInstance();
  }

  public static RouteSettingsFormMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteSettingsFormMapper newInstance() {
    return new RouteSettingsFormMapper();
  }

  private static final class InstanceHolder {
    static final RouteSettingsFormMapper_Factory INSTANCE = new RouteSettingsFormMapper_Factory();
  }
}
