package com.velteza.deliverytask.data.usecase.notes;

import android.content.Context;

import gi.b_2;
import gi.f_2;

/**
 * Holds a context provider rather than a context, so resolving it waits until get().
 */
public final class EnqueueNotesSyncUseCase_Factory implements b_2<EnqueueNotesSyncUseCase> {
  private final f_2<Context> appContextProvider;

  private EnqueueNotesSyncUseCase_Factory(f_2<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EnqueueNotesSyncUseCase get() {
    return newInstance(appContextProvider.get());
  }

  /**
   * Only way to obtain this factory, as the constructor is private.
   */
  public static EnqueueNotesSyncUseCase_Factory create(f_2<Context> appContextProvider) {
    return new EnqueueNotesSyncUseCase_Factory(appContextProvider);
  }

  public static EnqueueNotesSyncUseCase newInstance(Context appContext) {
    return new EnqueueNotesSyncUseCase(appContext);
  }
}
