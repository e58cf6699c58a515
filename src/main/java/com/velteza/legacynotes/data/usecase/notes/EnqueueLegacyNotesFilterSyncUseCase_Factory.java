/*
 * Supplies EnqueueLegacyNotesFilterSyncUseCase objects to Dagger from a single Context dependency.
 * get resolves the provider and defers to newInstance, while create only wraps the provider
 * without resolving it.
 */
package com.velteza.legacynotes.data.usecase.notes;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnqueueLegacyNotesFilterSyncUseCase_Factory implements Factory<EnqueueLegacyNotesFilterSyncUseCase> {
  private final Provider<Context> appContextProvider;

  private EnqueueLegacyNotesFilterSyncUseCase_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EnqueueLegacyNotesFilterSyncUseCase get() {
    // No instance is cached here, so every call yields a new use case.
    return newInstance(appContextProvider.get());
  }

  public static EnqueueLegacyNotesFilterSyncUseCase_Factory create(
      Provider<Context> appContextProvider) {
    return new EnqueueLegacyNotesFilterSyncUseCase_Factory(appContextProvider);
  }

  public static EnqueueLegacyNotesFilterSyncUseCase newInstance(Context appContext) {
    return new EnqueueLegacyNotesFilterSyncUseCase(appContext);
  }
}
