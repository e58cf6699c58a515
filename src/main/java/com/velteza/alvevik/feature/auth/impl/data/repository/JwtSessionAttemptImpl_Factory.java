/*
 * Supplies JwtSessionAttemptImpl objects, which need no dependencies; create returns one shared
 * factory, but every get builds a new instance.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import dagger.internal.Factory;

public final class JwtSessionAttemptImpl_Factory implements Factory<JwtSessionAttemptImpl> {
  @Override
  public JwtSessionAttemptImpl get() {
    return newInstance();
  }

  public static JwtSessionAttemptImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JwtSessionAttemptImpl newInstance() {
    return new JwtSessionAttemptImpl();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is made on the first create call.
   */
  private static final class InstanceHolder {
    static final JwtSessionAttemptImpl_Factory INSTANCE = new JwtSessionAttemptImpl_Factory();
  }
}
