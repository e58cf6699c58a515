/*
 * Supplies EnqueueNotesFilterSyncUseCase objects to Dagger from a single Context provider. create
 * keeps the provider, and each get resolves it and builds the use case through newInstance.
 */
package com.velteza.deliverytask.data.usecase.notes;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnqueueNotesFilterSyncUseCase_Factory implements Factory<EnqueueNotesFilterSyncUseCase> {
  private final Provider<Context> appContextProvider;

  private EnqueueNotesFilterSyncUseCase_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EnqueueNotesFilterSyncUseCase get() {
    // Nothing is stored between calls, so two get calls give two separate use cases, sharing a
    // Context only if the provider returns the same one.
    return newInstance(appContextProvider.get());
  }

  public static EnqueueNotesFilterSyncUseCase_Factory create(
      Provider<Context> appContextProvider) {
    return new EnqueueNotesFilterSyncUseCase_Factory(appContextProvider);
  }

  public static EnqueueNotesFilterSyncUseCase newInstance(Context appContext) {
    return new EnqueueNotesFilterSyncUseCase(appContext);
  }
}
