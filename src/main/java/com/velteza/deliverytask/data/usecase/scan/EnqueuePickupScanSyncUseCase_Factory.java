/*
 * Supplies EnqueuePickupScanSyncUseCase objects to Dagger, each built from a Context taken from
 * the stored provider when get is called.
 */
package com.velteza.deliverytask.data.usecase.scan;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnqueuePickupScanSyncUseCase_Factory implements Factory<EnqueuePickupScanSyncUseCase> {
  private final Provider<Context> appContextProvider;

  private EnqueuePickupScanSyncUseCase_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EnqueuePickupScanSyncUseCase get() {
    // Each call returns a new use case; this factory keeps no instance between calls.
    return newInstance(appContextProvider.get());
  }

  public static EnqueuePickupScanSyncUseCase_Factory create(Provider<Context> appContextProvider) {
    return new EnqueuePickupScanSyncUseCase_Factory(appContextProvider);
  }

  /**
   * Public and static so a caller holding a Context can build the use case without any provider.
   */
  public static EnqueuePickupScanSyncUseCase newInstance(Context appContext) {
    return new EnqueuePickupScanSyncUseCase(appContext);
  }
}
