/*
 * Supplies SessionExpiredSignalImpl instances, which need no inputs; create always returns the one
 * shared factory held by InstanceHolder, while get builds a new object on each call.
 */
package com.velteza.alvevik.core.network.auth.session;

import dagger.internal.Factory;

public final class SessionExpiredSignalImpl_Factory implements Factory<SessionExpiredSignalImpl> {
  @Override
  public SessionExpiredSignalImpl get() {
    return newInstance();
  }

  public static SessionExpiredSignalImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionExpiredSignalImpl newInstance() {
    return new SessionExpiredSignalImpl();
  }

  private static final class InstanceHolder {
    static final SessionExpiredSignalImpl_Factory INSTANCE = new SessionExpiredSignalImpl_Factory();
  }
}
