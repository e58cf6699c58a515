/*
 * Provides ContractErrorReporterImpl through a single shared, input-free factory, and each get()
 * returns a newly constructed reporter.
 */
package com.velteza.alvevik.core.analytics.impl.dispatch;

import dagger.internal.Factory;

public final class ContractErrorReporterImpl_Factory implements Factory<ContractErrorReporterImpl> {
  @Override
  public ContractErrorReporterImpl get() {
    return newInstance();
  }

  public static ContractErrorReporterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContractErrorReporterImpl newInstance() {
    return new ContractErrorReporterImpl();
  }

  /**
   * Created when this holder first loads, on the first create() call.
   */
  private static final class InstanceHolder {
    static final ContractErrorReporterImpl_Factory INSTANCE = new ContractErrorReporterImpl_Factory();
  }
}
