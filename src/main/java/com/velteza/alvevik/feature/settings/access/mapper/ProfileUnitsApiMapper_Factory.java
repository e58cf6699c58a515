/*
 * Produces ProfileUnitsApiMapper objects; create hands out a lazily created single factory, and
 * each get or newInstance call returns a new mapper.
 */
package com.velteza.alvevik.feature.settings.access.mapper;

import dagger.internal.Factory;

public final class ProfileUnitsApiMapper_Factory implements Factory<ProfileUnitsApiMapper> {
  @Override
  public ProfileUnitsApiMapper get() {
    return newInstance();
  }

  public static ProfileUnitsApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Callable directly when no factory is needed.
   */
  public static ProfileUnitsApiMapper newInstance() {
    return new ProfileUnitsApiMapper();
  }

  private static final class InstanceHolder {
    static final ProfileUnitsApiMapper_Factory INSTANCE = new ProfileUnitsApiMapper_Factory();
  }
}
