package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routemembers.api.RoutePrimaryMemberProvider;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Takes the same RouteFacilityLookup input as the facility-ids factory; each get() fetches it anew
 * from the Provider.
 */
public final class RouteModule_ProvideRoutePrimaryMemberProviderFactory implements Factory<RoutePrimaryMemberProvider> {
  private final Provider<RouteFacilityLookup> routeFacilityLookupProvider;

  @Override
  public RoutePrimaryMemberProvider get() {
    return provideRoutePrimaryMemberProvider(routeFacilityLookupProvider.get());
  }

  private RouteModule_ProvideRoutePrimaryMemberProviderFactory(
      Provider<RouteFacilityLookup> routeFacilityLookupProvider) {
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
  }

  /**
   * Not shared: every call wraps the given Provider in a new factory.
   */
  public static RouteModule_ProvideRoutePrimaryMemberProviderFactory create(
      Provider<RouteFacilityLookup> routeFacilityLookupProvider) {
    return new RouteModule_ProvideRoutePrimaryMemberProviderFactory(routeFacilityLookupProvider);
  }

  /**
   * Usable without a factory when the lookup is already at hand.
   */
  public static RoutePrimaryMemberProvider provideRoutePrimaryMemberProvider(
      RouteFacilityLookup routeFacilityLookup) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRoutePrimaryMemberProvider(routeFacilityLookup));
  }
}
