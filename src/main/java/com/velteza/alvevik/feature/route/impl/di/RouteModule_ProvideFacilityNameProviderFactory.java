/*
 * Supplies a FacilityNameProvider from RouteModule; with no inputs, a single lazily created
 * factory instance is shared by all callers.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.repositories.facility.FacilityNameProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideFacilityNameProviderFactory implements Factory<FacilityNameProvider> {
  @Override
  public FacilityNameProvider get() {
    return provideFacilityNameProvider();
  }

  /**
   * Hands out the holder's shared instance; the module method itself still runs on each get.
   */
  public static RouteModule_ProvideFacilityNameProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FacilityNameProvider provideFacilityNameProvider() {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideFacilityNameProvider());
  }

  /**
   * Initialized on first access to INSTANCE, giving lazy, thread-safe creation of the one factory
   * object.
   */
  private static final class InstanceHolder {
    static final RouteModule_ProvideFacilityNameProviderFactory INSTANCE = new RouteModule_ProvideFacilityNameProviderFactory();
  }
}
