/*
 * Supplies EnqueueAllPendingLegacyNotesSyncUseCase objects to Dagger, built from one Context taken
 * from the stored provider. create wraps that provider, and newInstance accepts a Context that is
 * already resolved.
 */
package com.velteza.legacynotes.data.usecase.notes;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnqueueAllPendingLegacyNotesSyncUseCase_Factory implements Factory<EnqueueAllPendingLegacyNotesSyncUseCase> {
  private final Provider<Context> appContextProvider;

  private EnqueueAllPendingLegacyNotesSyncUseCase_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EnqueueAllPendingLegacyNotesSyncUseCase get() {
    // Each call resolves the Context again and returns a new use case.
    return newInstance(appContextProvider.get());
  }

  public static EnqueueAllPendingLegacyNotesSyncUseCase_Factory create(
      Provider<Context> appContextProvider) {
    return new EnqueueAllPendingLegacyNotesSyncUseCase_Factory(appContextProvider);
  }

  public static EnqueueAllPendingLegacyNotesSyncUseCase newInstance(Context appContext) {
    return new EnqueueAllPendingLegacyNotesSyncUseCase(appContext);
  }
}
