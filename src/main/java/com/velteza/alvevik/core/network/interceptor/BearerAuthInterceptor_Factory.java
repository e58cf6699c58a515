/*
 * Dagger Factory that supplies BearerAuthInterceptor objects; the factory itself is one shared
 * instance, created on first use, while get and newInstance build a new interceptor on every call.
 */
package com.velteza.alvevik.core.network.interceptor;

import dagger.internal.Factory;

public final class BearerAuthInterceptor_Factory implements Factory<BearerAuthInterceptor> {
  @Override
  public BearerAuthInterceptor get() {
    return newInstance();
  }

  public static BearerAuthInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BearerAuthInterceptor newInstance() {
    return new BearerAuthInterceptor();
  }

  private static final class InstanceHolder {
    static final BearerAuthInterceptor_Factory INSTANCE = new BearerAuthInterceptor_Factory();
  }
}
