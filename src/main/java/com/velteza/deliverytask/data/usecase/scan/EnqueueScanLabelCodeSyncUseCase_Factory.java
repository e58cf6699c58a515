/*
 * Supplies EnqueueScanLabelCodeSyncUseCase objects to Dagger, each built from a Context read from
 * the stored provider when get is called.
 */
package com.velteza.deliverytask.data.usecase.scan;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnqueueScanLabelCodeSyncUseCase_Factory implements Factory<EnqueueScanLabelCodeSyncUseCase> {
  private final Provider<Context> appContextProvider;

  private EnqueueScanLabelCodeSyncUseCase_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EnqueueScanLabelCodeSyncUseCase get() {
    // No caching happens here, so two get calls give two distinct use case objects.
    return newInstance(appContextProvider.get());
  }

  public static EnqueueScanLabelCodeSyncUseCase_Factory create(
      Provider<Context> appContextProvider) {
    return new EnqueueScanLabelCodeSyncUseCase_Factory(appContextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the use case directly, bypassing the
   * provider.
   */
  public static EnqueueScanLabelCodeSyncUseCase newInstance(Context appContext) {
    return new EnqueueScanLabelCodeSyncUseCase(appContext);
  }
}
