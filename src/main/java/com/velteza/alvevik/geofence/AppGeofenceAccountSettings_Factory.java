/*
 * Supplies AppGeofenceAccountSettings, which is built with no arguments. create returns one shared
 * factory that InstanceHolder creates on first use. get() delegates to newInstance, so every call
 * yields a new settings object.
 */
package com.velteza.alvevik.geofence;

import dagger.internal.Factory;
public final class AppGeofenceAccountSettings_Factory implements Factory<AppGeofenceAccountSettings> {
  @Override
  public AppGeofenceAccountSettings get() {
    return newInstance();
  }

  public static AppGeofenceAccountSettings_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppGeofenceAccountSettings newInstance() {
    return new AppGeofenceAccountSettings();
  }

  private static final class InstanceHolder {
    static final AppGeofenceAccountSettings_Factory INSTANCE = new AppGeofenceAccountSettings_Factory();
  }
}
