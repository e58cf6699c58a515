/*
 * Dagger Factory for AnalyticsEventSanitizerImpl, which takes no inputs. create always returns one
 * shared factory, while get and newInstance build a fresh object on each call.
 */
package com.velteza.alvevik.core.analytics.impl.validator;

import dagger.internal.Factory;

public final class AnalyticsEventSanitizerImpl_Factory implements Factory<AnalyticsEventSanitizerImpl> {
  @Override
  public AnalyticsEventSanitizerImpl get() {
    return newInstance();
  }

  public static AnalyticsEventSanitizerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsEventSanitizerImpl newInstance() {
    return new AnalyticsEventSanitizerImpl();
  }

  /**
   * The JVM initializes this holder class only on first use, inside create, so the single factory
   * is built lazily, once, and without explicit locking.
   */
  private static final class InstanceHolder {
    static final AnalyticsEventSanitizerImpl_Factory INSTANCE = new AnalyticsEventSanitizerImpl_Factory();
  }
}
