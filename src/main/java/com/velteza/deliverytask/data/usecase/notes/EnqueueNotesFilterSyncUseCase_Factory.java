package com.velteza.deliverytask.data.usecase.notes;

import android.content.Context;

import gi.b_2;
import gi.f_2;

/**
 * A new EnqueueNotesFilterSyncUseCase comes out of every get(); the context is fetched from the
 * provider each time.
 */
public final class EnqueueNotesFilterSyncUseCase_Factory implements b_2<EnqueueNotesFilterSyncUseCase> {
  private final f_2<Context> appContextProvider;

  private EnqueueNotesFilterSyncUseCase_Factory(f_2<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EnqueueNotesFilterSyncUseCase get() {
    return newInstance(appContextProvider.get());
  }

  public static EnqueueNotesFilterSyncUseCase_Factory create(
      f_2<Context> appContextProvider) {
    return new EnqueueNotesFilterSyncUseCase_Factory(appContextProvider);
  }

  /**
   * Takes the context as given, with no provider involved.
   */
  public static EnqueueNotesFilterSyncUseCase newInstance(Context appContext) {
    return new EnqueueNotesFilterSyncUseCase(appContext);
  }
}
