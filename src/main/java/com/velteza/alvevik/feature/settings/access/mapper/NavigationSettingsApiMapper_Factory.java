/*
 * Provides NavigationSettingsApiMapper instances with no inputs; get calls newInstance, so every
 * request yields a new mapper even though the factory itself is one shared object.
 */
package com.velteza.alvevik.feature.settings.access.mapper;

import dagger.internal.Factory;

public final class NavigationSettingsApiMapper_Factory implements Factory<NavigationSettingsApiMapper> {
  @Override
  public NavigationSettingsApiMapper get() {
    return newInstance();
  }

  /**
   * Returns the holder's static instance, never a new factory.
   */
  public static NavigationSettingsApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationSettingsApiMapper newInstance() {
    return new NavigationSettingsApiMapper();
  }

  private static final class InstanceHolder {
    static final NavigationSettingsApiMapper_Factory INSTANCE = new NavigationSettingsApiMapper_Factory();
  }
}
