/*
 * Creates AppGeofenceLocationTracker from a VLLocationManager provider. create stores the
 * provider, and only get() consults it, passing the resolved manager to newInstance. newInstance
 * can also be called directly with a manager obtained elsewhere.
 */
package com.velteza.alvevik.geofence;

import com.velteza.alvevik.utils.location.VLLocationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;
public final class AppGeofenceLocationTracker_Factory implements Factory<AppGeofenceLocationTracker> {
  private final Provider<VLLocationManager> locationManagerProvider;

  private AppGeofenceLocationTracker_Factory(
      Provider<VLLocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public AppGeofenceLocationTracker get() {
    return newInstance(locationManagerProvider.get());
  }

  public static AppGeofenceLocationTracker_Factory create(
      Provider<VLLocationManager> locationManagerProvider) {
    return new AppGeofenceLocationTracker_Factory(locationManagerProvider);
  }

  public static AppGeofenceLocationTracker newInstance(VLLocationManager locationManager) {
    return new AppGeofenceLocationTracker(locationManager);
  }
}
