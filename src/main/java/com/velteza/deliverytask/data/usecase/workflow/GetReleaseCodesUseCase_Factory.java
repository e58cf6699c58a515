/*
 * Supplies GetReleaseCodesUseCase objects to Dagger; with no dependencies, one shared factory is
 * handed out by create, yet every get call constructs a new use case.
 */
package com.velteza.deliverytask.data.usecase.workflow;

import dagger.internal.Factory;

public final class GetReleaseCodesUseCase_Factory implements Factory<GetReleaseCodesUseCase> {
  @Override
  public GetReleaseCodesUseCase get() {
    return newInstance();
  }

  public static GetReleaseCodesUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetReleaseCodesUseCase newInstance() {
    return new GetReleaseCodesUseCase();
  }

  /**
   * INSTANCE is built lazily on the first create call; class initialization runs once, so all
   * callers share the same factory.
   */
  private static final class InstanceHolder {
    static final GetReleaseCodesUseCase_Factory INSTANCE = new GetReleaseCodesUseCase_Factory();
  }
}
