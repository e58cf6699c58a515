package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.repositories.facility.FacilityNameProvider;

import gi.b_2;
import gi.e_2;

/**
 * Has no dependencies, so create() always returns the same holder instance.
 */
public final class RouteModule_ProvideFacilityNameProviderFactory implements b_2<FacilityNameProvider> {
  @Override
  public FacilityNameProvider get() {
    return provideFacilityNameProvider();
  }

  public static RouteModule_ProvideFacilityNameProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FacilityNameProvider provideFacilityNameProvider() {
    return e_2.e(RouteModule.INSTANCE.provideFacilityNameProvider());
  }

  /**
   * Initialized once, on first access, by JVM class initialization.
   */
  private static final class InstanceHolder {
    static final RouteModule_ProvideFacilityNameProviderFactory INSTANCE = new RouteModule_ProvideFacilityNameProviderFactory();
  }
}
