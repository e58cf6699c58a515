/*
 * Supplies StubAccessTokenRefresher, which needs no dependencies. Each get() builds a new stub,
 * while create() always returns one shared factory.
 */
package com.velteza.alvevik.core.network.auth.refresh;

import dagger.internal.Factory;

public final class StubAccessTokenRefresher_Factory implements Factory<StubAccessTokenRefresher> {
  @Override
  public StubAccessTokenRefresher get() {
    return newInstance();
  }

  public static StubAccessTokenRefresher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StubAccessTokenRefresher newInstance() {
    return new StubAccessTokenRefresher();
  }

  /**
   * The shared factory is not created until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final StubAccessTokenRefresher_Factory INSTANCE = new StubAccessTokenRefresher_Factory();
  }
}
