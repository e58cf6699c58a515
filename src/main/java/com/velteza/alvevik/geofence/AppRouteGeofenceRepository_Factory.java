/*
 * Supplies AppRouteGeofenceRepository backed by a DataProvider. The field holds the provider, not
 * the DataProvider itself. get() resolves it on each call, and newInstance wraps the result in a
 * new repository.
 */
package com.velteza.alvevik.geofence;

import com.velteza.alvevik.data.DataProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;
public final class AppRouteGeofenceRepository_Factory implements Factory<AppRouteGeofenceRepository> {
  private final Provider<DataProvider> dataProvider;

  private AppRouteGeofenceRepository_Factory(Provider<DataProvider> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public AppRouteGeofenceRepository get() {
    return newInstance(dataProvider.get());
  }

  public static AppRouteGeofenceRepository_Factory create(Provider<DataProvider> dataProvider) {
    return new AppRouteGeofenceRepository_Factory(dataProvider);
  }

  public static AppRouteGeofenceRepository newInstance(DataProvider dataProvider) {
    return new AppRouteGeofenceRepository(dataProvider);
  }
}
