/*
 * Supplies PendingRouteStartAfterCrew objects, which take no dependencies. The factory is a single
 * shared instance created lazily through InstanceHolder, but every get or newInstance call
 * constructs a new object.
 */
package com.velteza.alvevik.feature.route.impl.route;

import dagger.internal.Factory;

public final class PendingRouteStartAfterCrew_Factory implements Factory<PendingRouteStartAfterCrew> {
  @Override
  public PendingRouteStartAfterCrew get() {
    return newInstance();
  }

  public static PendingRouteStartAfterCrew_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PendingRouteStartAfterCrew newInstance() {
    return new PendingRouteStartAfterCrew();
  }

  private static final class InstanceHolder {
    static final PendingRouteStartAfterCrew_Factory INSTANCE = new PendingRouteStartAfterCrew_Factory();
  }
}
