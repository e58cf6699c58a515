package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routemembers.api.RoutePrimaryMemberProvider;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Takes the same RouteFacilityLookup input as the facility-ids factory; each get() fetches it anew
 * from the f_2.
 */
public final class RouteModule_ProvideRoutePrimaryMemberProviderFactory implements b_2<RoutePrimaryMemberProvider> {
  private final f_2<RouteFacilityLookup> routeFacilityLookupProvider;

  @Override
  public RoutePrimaryMemberProvider get() {
    return provideRoutePrimaryMemberProvider(routeFacilityLookupProvider.get());
  }

  private RouteModule_ProvideRoutePrimaryMemberProviderFactory(
      f_2<RouteFacilityLookup> routeFacilityLookupProvider) {
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
  }

  /**
   * Not shared: every call wraps the given f_2 in a new factory.
   */
  public static RouteModule_ProvideRoutePrimaryMemberProviderFactory create(
      f_2<RouteFacilityLookup> routeFacilityLookupProvider) {
    return new RouteModule_ProvideRoutePrimaryMemberProviderFactory(routeFacilityLookupProvider);
  }

  /**
   * Usable without a factory when the lookup is already at hand.
   */
  public static RoutePrimaryMemberProvider provideRoutePrimaryMemberProvider(
      RouteFacilityLookup routeFacilityLookup) {
    return e_2.e(RouteModule.INSTANCE.provideRoutePrimaryMemberProvider(routeFacilityLookup));
  }
}
