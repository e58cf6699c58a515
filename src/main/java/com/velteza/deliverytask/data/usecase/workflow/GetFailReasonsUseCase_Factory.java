/*
 * Supplies GetFailReasonsUseCase objects to Dagger; the use case takes no arguments, so one shared
 * factory serves all callers while get still builds a new use case each time.
 */
package com.velteza.deliverytask.data.usecase.workflow;

import dagger.internal.Factory;

public final class GetFailReasonsUseCase_Factory implements Factory<GetFailReasonsUseCase> {
  @Override
  public GetFailReasonsUseCase get() {
    return newInstance();
  }

  public static GetFailReasonsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetFailReasonsUseCase newInstance() {
    return new GetFailReasonsUseCase();
  }

  /**
   * Holder class: INSTANCE is created when create first touches this class, and the JVM runs that
   * setup only once, even across threads.
   */
  private static final class InstanceHolder {
    static final GetFailReasonsUseCase_Factory INSTANCE = new GetFailReasonsUseCase_Factory();
  }
}
