/*
 * Supplies dependency-free LanguageProviderImpl objects. create returns one shared factory, and
 * get builds a new object each time.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import dagger.internal.Factory;

public final class LanguageProviderImpl_Factory implements Factory<LanguageProviderImpl> {
  @Override
  public LanguageProviderImpl get() {
    return newInstance();
  }

  public static LanguageProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LanguageProviderImpl newInstance() {
    return new LanguageProviderImpl();
  }

  /**
   * The JVM initializes this holder, and so creates INSTANCE, once and thread-safely on first
   * access from create.
   */
  private static final class InstanceHolder {
    static final LanguageProviderImpl_Factory INSTANCE = new LanguageProviderImpl_Factory();
  }
}
