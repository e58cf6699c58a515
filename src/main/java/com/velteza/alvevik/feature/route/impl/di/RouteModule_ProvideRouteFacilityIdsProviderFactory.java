package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routemembers.api.RouteFacilityIdsProvider;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * The lookup is fetched from the f_2 on every get() and never kept, so any sharing comes from that
 * f_2, not from this factory.
 */
public final class RouteModule_ProvideRouteFacilityIdsProviderFactory implements b_2<RouteFacilityIdsProvider> {
  private final f_2<RouteFacilityLookup> routeFacilityLookupProvider;

  @Override
  public RouteFacilityIdsProvider get() {
    return provideRouteFacilityIdsProvider(routeFacilityLookupProvider.get());
  }

  private RouteModule_ProvideRouteFacilityIdsProviderFactory(
      f_2<RouteFacilityLookup> routeFacilityLookupProvider) {
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
  }

  /**
   * Every call wraps the given f_2 in a new factory; unlike the argument-free factories, none is
   * shared.
   */
  public static RouteModule_ProvideRouteFacilityIdsProviderFactory create(
      f_2<RouteFacilityLookup> routeFacilityLookupProvider) {
    return new RouteModule_ProvideRouteFacilityIdsProviderFactory(routeFacilityLookupProvider);
  }

  /**
   * Static path for callers that already hold a RouteFacilityLookup, with no f_2 involved.
   */
  public static RouteFacilityIdsProvider provideRouteFacilityIdsProvider(
      RouteFacilityLookup routeFacilityLookup) {
    return e_2.e(RouteModule.INSTANCE.provideRouteFacilityIdsProvider(routeFacilityLookup));
  }
}
