/*
 * Supplies NavigatePrecisionApiMapper objects, which need no dependencies; create always returns
 * the same lazily built factory, while each get makes a fresh mapper.
 */
package com.velteza.alvevik.feature.settings.access.mapper;

import dagger.internal.Factory;

public final class NavigatePrecisionApiMapper_Factory implements Factory<NavigatePrecisionApiMapper> {
  @Override
  public NavigatePrecisionApiMapper get() {
    return newInstance();
  }

  public static NavigatePrecisionApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigatePrecisionApiMapper newInstance() {
    return new NavigatePrecisionApiMapper();
  }

  /**
   * The holder defers building the factory until create first runs.
   */
  private static final class InstanceHolder {
    static final NavigatePrecisionApiMapper_Factory INSTANCE = new NavigatePrecisionApiMapper_Factory();
  }
}
