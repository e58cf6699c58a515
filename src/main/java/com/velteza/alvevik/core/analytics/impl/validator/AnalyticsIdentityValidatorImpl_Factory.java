/*
 * Dagger Factory for AnalyticsIdentityValidatorImpl, which needs no inputs. One shared factory
 * comes from create, and every get or newInstance call returns a newly constructed validator.
 */
package com.velteza.alvevik.core.analytics.impl.validator;

import dagger.internal.Factory;

public final class AnalyticsIdentityValidatorImpl_Factory implements Factory<AnalyticsIdentityValidatorImpl> {
  @Override
  public AnalyticsIdentityValidatorImpl get() {
    return newInstance();
  }

  public static AnalyticsIdentityValidatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsIdentityValidatorImpl newInstance() {
    return new AnalyticsIdentityValidatorImpl();
  }

  /**
   * INSTANCE is created when this nested class is first touched, which only create does, so the
   * factory exists at most once per class loader.
   */
  private static final class InstanceHolder {
    static final AnalyticsIdentityValidatorImpl_Factory INSTANCE = new AnalyticsIdentityValidatorImpl_Factory();
  }
}
