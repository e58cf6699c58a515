package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.address.SkipDestinations;
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds SkipDestinations from four parts, one of them an UpdateAddressStatus, fetched through its
 * own f_2 on every get().
 */
public final class RouteModule_ProvideSkipDestinationFactory implements b_2<SkipDestinations> {
  /**
   * Holds the f_2 wrapper rather than a DataProvider; get() unwraps it each call.
   */
  private final f_2<DataProvider> dataProvider;

  private final f_2<RefreshCurrentRoute> refreshCurrentRouteProvider;

  private final f_2<ObserveCurrentRoute> observeCurrentRouteProvider;

  private final f_2<UpdateAddressStatus> updateAddressStatusProvider;

  @Override
  public SkipDestinations get() {
    // Arguments are resolved left to right: data, refresh, observe, then status update. No result
    // is kept between calls.
    return provideSkipDestination(dataProvider.get(), refreshCurrentRouteProvider.get(), observeCurrentRouteProvider.get(), updateAddressStatusProvider.get());
  }

  private RouteModule_ProvideSkipDestinationFactory(f_2<DataProvider> dataProvider,
      f_2<RefreshCurrentRoute> refreshCurrentRouteProvider,
      f_2<ObserveCurrentRoute> observeCurrentRouteProvider,
      f_2<UpdateAddressStatus> updateAddressStatusProvider) {
    this.dataProvider = dataProvider;
    this.refreshCurrentRouteProvider = refreshCurrentRouteProvider;
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    this.updateAddressStatusProvider = updateAddressStatusProvider;
  }

  public static RouteModule_ProvideSkipDestinationFactory create(
      f_2<DataProvider> dataProvider,
      f_2<RefreshCurrentRoute> refreshCurrentRouteProvider,
      f_2<ObserveCurrentRoute> observeCurrentRouteProvider,
      f_2<UpdateAddressStatus> updateAddressStatusProvider) {
    return new RouteModule_ProvideSkipDestinationFactory(dataProvider, refreshCurrentRouteProvider, observeCurrentRouteProvider, updateAddressStatusProvider);
  }

  /**
   * The method name is singular though it returns SkipDestinations; get() calls it by this name,
   * so renames must change both.
   */
  public static SkipDestinations provideSkipDestination(DataProvider dataProvider,
      RefreshCurrentRoute refreshCurrentRoute, ObserveCurrentRoute observeCurrentRoute,
      UpdateAddressStatus updateAddressStatus) {
    return e_2.e(RouteModule.INSTANCE.provideSkipDestination(dataProvider, refreshCurrentRoute, observeCurrentRoute, updateAddressStatus));
  }
}
