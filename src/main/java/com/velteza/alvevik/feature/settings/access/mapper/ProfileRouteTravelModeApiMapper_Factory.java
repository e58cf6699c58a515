/*
 * Makes ProfileRouteTravelModeApiMapper objects that need no inputs, with create sharing one
 * factory and get building a separate mapper per call.
 */
package com.velteza.alvevik.feature.settings.access.mapper;

import dagger.internal.Factory;

public final class ProfileRouteTravelModeApiMapper_Factory implements Factory<ProfileRouteTravelModeApiMapper> {
  @Override
  public ProfileRouteTravelModeApiMapper get() {
    return newInstance();
  }

  public static ProfileRouteTravelModeApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileRouteTravelModeApiMapper newInstance() {
    return new ProfileRouteTravelModeApiMapper();
  }

  /**
   * Created on first use; class initialization makes it thread-safe.
   */
  private static final class InstanceHolder {
    static final ProfileRouteTravelModeApiMapper_Factory INSTANCE = new ProfileRouteTravelModeApiMapper_Factory();
  }
}
