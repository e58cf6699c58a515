/*
 * Supplies AnalyticsBucketFactoryImpl to Dagger through one shared, stateless factory, and get()
 * builds a new instance on every call.
 */
package com.velteza.alvevik.core.analytics.impl;

import dagger.internal.Factory;

public final class AnalyticsBucketFactoryImpl_Factory implements Factory<AnalyticsBucketFactoryImpl> {
  @Override
  public AnalyticsBucketFactoryImpl get() {
    return newInstance();
  }

  public static AnalyticsBucketFactoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsBucketFactoryImpl newInstance() {
    return new AnalyticsBucketFactoryImpl();
  }

  /**
   * INSTANCE is created only when this holder class first loads, which happens on the first
   * create() call.
   */
  private static final class InstanceHolder {
    static final AnalyticsBucketFactoryImpl_Factory INSTANCE = new AnalyticsBucketFactoryImpl_Factory();
  }
}
