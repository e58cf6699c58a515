/*
 * Supplies PreparePrintDataUseCase objects built from an Android Context: create holds the context
 * provider, and each get pulls a context and passes it to newInstance.
 */
package com.velteza.multipackagedelivery.data.usecase.print;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreparePrintDataUseCase_Factory implements Factory<PreparePrintDataUseCase> {
  private final Provider<Context> contextProvider;

  private PreparePrintDataUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreparePrintDataUseCase get() {
    // The context is fetched on each call rather than captured once at create time.
    return newInstance(contextProvider.get());
  }

  public static PreparePrintDataUseCase_Factory create(Provider<Context> contextProvider) {
    return new PreparePrintDataUseCase_Factory(contextProvider);
  }

  public static PreparePrintDataUseCase newInstance(Context context) {
    return new PreparePrintDataUseCase(context);
  }
}
