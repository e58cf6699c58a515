/*
 * Builds a SearchFuelStationsUiAction that depends only on DataProvider. get() resolves that
 * single provider and hands the value to RouteActivityRetainedModule.INSTANCE through the static
 * provideSearchFuelStationsUiAction.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.SearchFuelStationsUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideSearchFuelStationsUiActionFactory implements Factory<SearchFuelStationsUiAction> {
  private final Provider<DataProvider> dataProvider;

  @Override
  public SearchFuelStationsUiAction get() {
    // Resolves the DataProvider on each call and builds anew through the module, with no caching.
    return provideSearchFuelStationsUiAction(dataProvider.get());
  }

  private RouteActivityRetainedModule_ProvideSearchFuelStationsUiActionFactory(
      Provider<DataProvider> dataProvider) {
    // Only stores the provider; nothing is resolved at construction time.
    this.dataProvider = dataProvider;
  }

  public static RouteActivityRetainedModule_ProvideSearchFuelStationsUiActionFactory create(
      Provider<DataProvider> dataProvider) {
    return new RouteActivityRetainedModule_ProvideSearchFuelStationsUiActionFactory(dataProvider);
  }

  public static SearchFuelStationsUiAction provideSearchFuelStationsUiAction(
      DataProvider dataProvider) {
    // A null returned by the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideSearchFuelStationsUiAction(dataProvider));
  }
}
