/*
 * Dagger Factory for DefaultHeadersInterceptor; create always returns one shared factory, and each
 * get call constructs a fresh interceptor through newInstance.
 */
package com.velteza.alvevik.core.network.interceptor;

import dagger.internal.Factory;

public final class DefaultHeadersInterceptor_Factory implements Factory<DefaultHeadersInterceptor> {
  @Override
  public DefaultHeadersInterceptor get() {
    return newInstance();
  }

  public static DefaultHeadersInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultHeadersInterceptor newInstance() {
    return new DefaultHeadersInterceptor();
  }

  /**
   * The JVM initializes this holder class once, on the first call to create.
   */
  private static final class InstanceHolder {
    static final DefaultHeadersInterceptor_Factory INSTANCE = new DefaultHeadersInterceptor_Factory();
  }
}
