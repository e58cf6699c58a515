/*
 * Builds PkceGeneratorImpl, which needs no dependencies, so one shared factory instance serves
 * every caller while get() still returns a new generator on each call.
 */
package com.velteza.alvevik.core.network.auth.login;

import dagger.internal.Factory;

public final class PkceGeneratorImpl_Factory implements Factory<PkceGeneratorImpl> {
  @Override
  public PkceGeneratorImpl get() {
    return newInstance();
  }

  public static PkceGeneratorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PkceGeneratorImpl newInstance() {
    return new PkceGeneratorImpl();
  }

  /**
   * Initialized on the first create() call, which makes the single factory lazy and thread-safe.
   */
  private static final class InstanceHolder {
    static final PkceGeneratorImpl_Factory INSTANCE = new PkceGeneratorImpl_Factory();
  }
}
