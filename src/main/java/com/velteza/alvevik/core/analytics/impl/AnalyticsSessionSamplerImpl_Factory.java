/*
 * Hands out AnalyticsSessionSamplerImpl through a single shared factory that takes no inputs, and
 * nothing here caches the instances that get() builds.
 */
package com.velteza.alvevik.core.analytics.impl;

import dagger.internal.Factory;

public final class AnalyticsSessionSamplerImpl_Factory implements Factory<AnalyticsSessionSamplerImpl> {
  @Override
  public AnalyticsSessionSamplerImpl get() {
    return newInstance();
  }

  public static AnalyticsSessionSamplerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsSessionSamplerImpl newInstance() {
    return new AnalyticsSessionSamplerImpl();
  }

  /**
   * The holder class loads on first access, so the shared factory is built lazily.
   */
  private static final class InstanceHolder {
    static final AnalyticsSessionSamplerImpl_Factory INSTANCE = new AnalyticsSessionSamplerImpl_Factory();
  }
}
