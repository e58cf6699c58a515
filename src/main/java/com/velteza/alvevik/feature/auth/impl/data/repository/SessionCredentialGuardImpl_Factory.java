/*
 * Supplies SessionCredentialGuardImpl objects, which take no dependencies, through one shared
 * factory object.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import dagger.internal.Factory;

public final class SessionCredentialGuardImpl_Factory implements Factory<SessionCredentialGuardImpl> {
  @Override
  public SessionCredentialGuardImpl get() {
    return newInstance();
  }

  public static SessionCredentialGuardImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionCredentialGuardImpl newInstance() {
    return new SessionCredentialGuardImpl();
  }

  /**
   * The JVM initializes this holder once, on the first create(), so all create() calls share one
   * factory. Each get() on that factory still builds a new guard.
   */
  private static final class InstanceHolder {
    static final SessionCredentialGuardImpl_Factory INSTANCE = new SessionCredentialGuardImpl_Factory();
  }
}
