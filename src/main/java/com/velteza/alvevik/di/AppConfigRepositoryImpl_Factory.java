/*
 * Builds a new AppConfigRepositoryImpl through its no-argument constructor on every get(), while
 * create() returns one shared factory object.
 */
package com.velteza.alvevik.di;

import dagger.internal.Factory;
public final class AppConfigRepositoryImpl_Factory implements Factory<AppConfigRepositoryImpl> {
  @Override
  public AppConfigRepositoryImpl get() {
    return newInstance();
  }

  public static AppConfigRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppConfigRepositoryImpl newInstance() {
    return new AppConfigRepositoryImpl();
  }

  /**
   * Loaded on the first call to create(), so the single factory is built lazily and only once.
   */
  private static final class InstanceHolder {
    static final AppConfigRepositoryImpl_Factory INSTANCE = new AppConfigRepositoryImpl_Factory();
  }
}
