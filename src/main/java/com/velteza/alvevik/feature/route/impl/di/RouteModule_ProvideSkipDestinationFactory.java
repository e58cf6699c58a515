/*
 * Supplies SkipDestinations from a data provider, a current-route refresher, a current-route
 * observer and an address status updater. create() keeps one Provider for each in a new factory.
 * get() reads them and hands the values to the static method, which forwards them to RouteModule
 * unchanged and throws NullPointerException if the module returns null.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.address.SkipDestinations;
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds SkipDestinations from four parts, one of them an UpdateAddressStatus, fetched through its
 * own Provider on every get().
 */
public final class RouteModule_ProvideSkipDestinationFactory implements Factory<SkipDestinations> {
  /**
   * Holds the Provider wrapper rather than a DataProvider; get() unwraps it each call.
   */
  private final Provider<DataProvider> dataProvider;

  private final Provider<RefreshCurrentRoute> refreshCurrentRouteProvider;

  private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

  private final Provider<UpdateAddressStatus> updateAddressStatusProvider;

  /**
   * The four Providers are read left to right, data provider first and address updater last. Each
   * get() reads them all again, and the factory keeps none of the values between calls.
   */
  @Override
  public SkipDestinations get() {
    return provideSkipDestination(dataProvider.get(), refreshCurrentRouteProvider.get(), observeCurrentRouteProvider.get(), updateAddressStatusProvider.get());
  }

  private RouteModule_ProvideSkipDestinationFactory(Provider<DataProvider> dataProvider,
      Provider<RefreshCurrentRoute> refreshCurrentRouteProvider,
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<UpdateAddressStatus> updateAddressStatusProvider) {
    this.dataProvider = dataProvider;
    this.refreshCurrentRouteProvider = refreshCurrentRouteProvider;
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    this.updateAddressStatusProvider = updateAddressStatusProvider;
  }

  /**
   * Each call makes a new factory, so passing the same Providers twice gives two factories that
   * share those Providers.
   */
  public static RouteModule_ProvideSkipDestinationFactory create(
      Provider<DataProvider> dataProvider,
      Provider<RefreshCurrentRoute> refreshCurrentRouteProvider,
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<UpdateAddressStatus> updateAddressStatusProvider) {
    return new RouteModule_ProvideSkipDestinationFactory(dataProvider, refreshCurrentRouteProvider, observeCurrentRouteProvider, updateAddressStatusProvider);
  }

  /**
   * Direct path for callers that already hold all four values.
   */
  public static SkipDestinations provideSkipDestination(DataProvider dataProvider,
      RefreshCurrentRoute refreshCurrentRoute, ObserveCurrentRoute observeCurrentRoute,
      UpdateAddressStatus updateAddressStatus) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideSkipDestination(dataProvider, refreshCurrentRoute, observeCurrentRoute, updateAddressStatus));
  }
}
