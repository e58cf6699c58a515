package com.velteza.alvevik.geofence;

import com.velteza.alvevik.data.DataProvider;

import gi.b_2;
import gi.f_2;

public final class AppRouteGeofenceRepository_Factory implements b_2<AppRouteGeofenceRepository> {
  /**
   * Holds a provider of DataProvider. get() pulls its current value and wraps it in a new
   * repository on each call.
   */
  private final f_2<DataProvider> dataProvider;

  private AppRouteGeofenceRepository_Factory(f_2<DataProvider> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public AppRouteGeofenceRepository get() {
    return newInstance(dataProvider.get());
  }

  public static AppRouteGeofenceRepository_Factory create(f_2<DataProvider> dataProvider) {
    return new AppRouteGeofenceRepository_Factory(dataProvider);
  }

  public static AppRouteGeofenceRepository newInstance(DataProvider dataProvider) {
    return new AppRouteGeofenceRepository(dataProvider);
  }
}
