package com.velteza.alvevik.geofence;

import com.velteza.alvevik.utils.location.VLLocationManager;

import gi.b_2;
import gi.f_2;

/**
 * Each get() resolves VLLocationManager again and returns a separate tracker. Whether the manager
 * itself is shared depends on its provider.
 */
public final class AppGeofenceLocationTracker_Factory implements b_2<AppGeofenceLocationTracker> {
  private final f_2<VLLocationManager> locationManagerProvider;

  private AppGeofenceLocationTracker_Factory(
      f_2<VLLocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public AppGeofenceLocationTracker get() {
    return newInstance(locationManagerProvider.get());
  }

  public static AppGeofenceLocationTracker_Factory create(
      f_2<VLLocationManager> locationManagerProvider) {
    return new AppGeofenceLocationTracker_Factory(locationManagerProvider);
  }

  public static AppGeofenceLocationTracker newInstance(VLLocationManager locationManager) {
    return new AppGeofenceLocationTracker(locationManager);
  }
}
