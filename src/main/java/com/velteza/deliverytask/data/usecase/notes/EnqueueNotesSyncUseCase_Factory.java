/*
 * Supplies EnqueueNotesSyncUseCase objects to Dagger from one Context provider, held after create
 * and resolved on every get before the use case is built by newInstance.
 */
package com.velteza.deliverytask.data.usecase.notes;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnqueueNotesSyncUseCase_Factory implements Factory<EnqueueNotesSyncUseCase> {
  private final Provider<Context> appContextProvider;

  private EnqueueNotesSyncUseCase_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EnqueueNotesSyncUseCase get() {
    // No caching here: each call resolves the provider anew and constructs a fresh use case.
    return newInstance(appContextProvider.get());
  }

  public static EnqueueNotesSyncUseCase_Factory create(Provider<Context> appContextProvider) {
    return new EnqueueNotesSyncUseCase_Factory(appContextProvider);
  }

  public static EnqueueNotesSyncUseCase newInstance(Context appContext) {
    return new EnqueueNotesSyncUseCase(appContext);
  }
}
