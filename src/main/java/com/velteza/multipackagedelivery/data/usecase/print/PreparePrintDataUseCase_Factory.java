package com.velteza.multipackagedelivery.data.usecase.print;

import android.content.Context;

import gi.b_2;
import gi.f_2;

/**
 * Builds PreparePrintDataUseCase from a Context. The Context is fetched on each get(), so the
 * factory itself keeps no Context reference.
 */
public final class PreparePrintDataUseCase_Factory implements b_2<PreparePrintDataUseCase> {
  private final f_2<Context> contextProvider;

  private PreparePrintDataUseCase_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreparePrintDataUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static PreparePrintDataUseCase_Factory create(f_2<Context> contextProvider) {
    return new PreparePrintDataUseCase_Factory(contextProvider);
  }

  public static PreparePrintDataUseCase newInstance(Context context) {
    return new PreparePrintDataUseCase(context);
  }
}
