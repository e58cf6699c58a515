/*
 * Supplies RouteEndPolicySupportMapper instances, which need no dependencies. create always
 * returns the same stateless factory from InstanceHolder, while each call to get() or newInstance
 * still constructs a new mapper.
 */
package com.velteza.alvevik.feature.settings.support;

import dagger.internal.Factory;

public final class RouteEndPolicySupportMapper_Factory implements Factory<RouteEndPolicySupportMapper> {
  @Override
  public RouteEndPolicySupportMapper get() {
    return newInstance();
  }

  public static RouteEndPolicySupportMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteEndPolicySupportMapper newInstance() {
    return new RouteEndPolicySupportMapper();
  }

  private static final class InstanceHolder {
    static final RouteEndPolicySupportMapper_Factory INSTANCE = new RouteEndPolicySupportMapper_Factory();
  }
}
