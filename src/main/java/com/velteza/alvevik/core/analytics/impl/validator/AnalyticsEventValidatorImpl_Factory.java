/*
 * Dagger Factory for AnalyticsEventValidatorImpl with no dependencies. create hands back one
 * shared factory, and each get or newInstance call constructs a new validator.
 */
package com.velteza.alvevik.core.analytics.impl.validator;

import dagger.internal.Factory;

public final class AnalyticsEventValidatorImpl_Factory implements Factory<AnalyticsEventValidatorImpl> {
  @Override
  public AnalyticsEventValidatorImpl get() {
    return newInstance();
  }

  public static AnalyticsEventValidatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsEventValidatorImpl newInstance() {
    return new AnalyticsEventValidatorImpl();
  }

  /**
   * The holder idiom defers building INSTANCE until create first reads it, and class
   * initialization guarantees that happens only once, even across threads.
   */
  private static final class InstanceHolder {
    static final AnalyticsEventValidatorImpl_Factory INSTANCE = new AnalyticsEventValidatorImpl_Factory();
  }
}
