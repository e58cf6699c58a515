/*
 * Hands out ProfileNavigationModeApiMapper instances; the mapper constructor takes no arguments,
 * so get just delegates to newInstance and returns a new object each time.
 */
package com.velteza.alvevik.feature.settings.access.mapper;

import dagger.internal.Factory;

public final class ProfileNavigationModeApiMapper_Factory implements Factory<ProfileNavigationModeApiMapper> {
  @Override
  public ProfileNavigationModeApiMapper get() {
    return newInstance();
  }

  /**
   * Every call returns the same factory held by InstanceHolder.
   */
  public static ProfileNavigationModeApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileNavigationModeApiMapper newInstance() {
    return new ProfileNavigationModeApiMapper();
  }

  private static final class InstanceHolder {
    static final ProfileNavigationModeApiMapper_Factory INSTANCE = new ProfileNavigationModeApiMapper_Factory();
  }
}
