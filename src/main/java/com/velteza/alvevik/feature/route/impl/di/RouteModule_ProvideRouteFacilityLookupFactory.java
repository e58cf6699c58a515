package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.repositories.facility.FacilityNameProvider;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * The name provider is fetched on every get() before RouteModule builds the lookup; nothing is
 * cached here.
 */
public final class RouteModule_ProvideRouteFacilityLookupFactory implements b_2<RouteFacilityLookup> {
  private final f_2<FacilityNameProvider> facilityNameProvider;

  @Override
  public RouteFacilityLookup get() {
    return provideRouteFacilityLookup(facilityNameProvider.get());
  }

  private RouteModule_ProvideRouteFacilityLookupFactory(
      f_2<FacilityNameProvider> facilityNameProvider) {
    this.facilityNameProvider = facilityNameProvider;
  }

  public static RouteModule_ProvideRouteFacilityLookupFactory create(
      f_2<FacilityNameProvider> facilityNameProvider) {
    return new RouteModule_ProvideRouteFacilityLookupFactory(facilityNameProvider);
  }

  /**
   * Static path for callers already holding a FacilityNameProvider; no f_2 is involved.
   */
  public static RouteFacilityLookup provideRouteFacilityLookup(
      FacilityNameProvider facilityNameProvider) {
    return e_2.e(RouteModule.INSTANCE.provideRouteFacilityLookup(facilityNameProvider));
  }
}
