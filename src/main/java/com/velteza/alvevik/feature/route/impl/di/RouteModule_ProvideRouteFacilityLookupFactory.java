/*
 * Supplies a RouteFacilityLookup built from a FacilityNameProvider. create() wraps a Provider of
 * the name provider in a new factory. get() unwraps it and passes the value to the static method,
 * which asks RouteModule and rejects a null result with NullPointerException.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.repositories.facility.FacilityNameProvider;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideRouteFacilityLookupFactory implements Factory<RouteFacilityLookup> {
  private final Provider<FacilityNameProvider> facilityNameProvider;

  /**
   * Nothing is cached here: each get() fetches the value from the Provider again and calls the
   * module again.
   */
  @Override
  public RouteFacilityLookup get() {
    return provideRouteFacilityLookup(facilityNameProvider.get());
  }

  private RouteModule_ProvideRouteFacilityLookupFactory(
      Provider<FacilityNameProvider> facilityNameProvider) {
    this.facilityNameProvider = facilityNameProvider;
  }

  public static RouteModule_ProvideRouteFacilityLookupFactory create(
      Provider<FacilityNameProvider> facilityNameProvider) {
    return new RouteModule_ProvideRouteFacilityLookupFactory(facilityNameProvider);
  }

  /**
   * Static path for callers already holding a FacilityNameProvider; no Provider is involved.
   */
  public static RouteFacilityLookup provideRouteFacilityLookup(
      FacilityNameProvider facilityNameProvider) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRouteFacilityLookup(facilityNameProvider));
  }
}
