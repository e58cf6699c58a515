/*
 * Creates ProfileMapTypeApiMapper objects without dependencies; one factory is shared through
 * create, and get returns a new mapper on every call.
 */
package com.velteza.alvevik.feature.settings.access.mapper;

import dagger.internal.Factory;

public final class ProfileMapTypeApiMapper_Factory implements Factory<ProfileMapTypeApiMapper> {
  @Override
  public ProfileMapTypeApiMapper get() {
    return newInstance();
  }

  public static ProfileMapTypeApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileMapTypeApiMapper newInstance() {
    return new ProfileMapTypeApiMapper();
  }

  /**
   * Initialized once, on first access from create.
   */
  private static final class InstanceHolder {
    static final ProfileMapTypeApiMapper_Factory INSTANCE = new ProfileMapTypeApiMapper_Factory();
  }
}
