/*
 * Creates a new LegacyNotesFeatureProviderImpl with its no-argument constructor on each get(),
 * while create() returns one shared, lazily built factory.
 */
package com.velteza.alvevik.di;

import dagger.internal.Factory;
public final class LegacyNotesFeatureProviderImpl_Factory implements Factory<LegacyNotesFeatureProviderImpl> {
  @Override
  public LegacyNotesFeatureProviderImpl get() {
    return newInstance();
  }

  public static LegacyNotesFeatureProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LegacyNotesFeatureProviderImpl newInstance() {
    // Other code can call newInstance directly, without going through the factory object.
    return new LegacyNotesFeatureProviderImpl();
  }

  private static final class InstanceHolder {
    static final LegacyNotesFeatureProviderImpl_Factory INSTANCE = new LegacyNotesFeatureProviderImpl_Factory();
  }
}
