package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routemembers.api.RouteFacilityIdsProvider;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The lookup is fetched from the Provider on every get() and never kept, so any sharing comes from that
 * Provider, not from this factory.
 */
public final class RouteModule_ProvideRouteFacilityIdsProviderFactory implements Factory<RouteFacilityIdsProvider> {
  private final Provider<RouteFacilityLookup> routeFacilityLookupProvider;

  @Override
  public RouteFacilityIdsProvider get() {
    return provideRouteFacilityIdsProvider(routeFacilityLookupProvider.get());
  }

  private RouteModule_ProvideRouteFacilityIdsProviderFactory(
      Provider<RouteFacilityLookup> routeFacilityLookupProvider) {
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
  }

  /**
   * Every call wraps the given Provider in a new factory; unlike the argument-free factories, none is
   * shared.
   */
  public static RouteModule_ProvideRouteFacilityIdsProviderFactory create(
      Provider<RouteFacilityLookup> routeFacilityLookupProvider) {
    return new RouteModule_ProvideRouteFacilityIdsProviderFactory(routeFacilityLookupProvider);
  }

  /**
   * Static path for callers that already hold a RouteFacilityLookup, with no Provider involved.
   */
  public static RouteFacilityIdsProvider provideRouteFacilityIdsProvider(
      RouteFacilityLookup routeFacilityLookup) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRouteFacilityIdsProvider(routeFacilityLookup));
  }
}
