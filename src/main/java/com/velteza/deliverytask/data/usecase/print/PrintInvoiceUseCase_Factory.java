/*
 * Supplies PrintInvoiceUseCase objects to Dagger, giving each one an AddNotesUseCase taken from a
 * provider. create stores that provider, and each get resolves it and builds through newInstance.
 */
package com.velteza.deliverytask.data.usecase.print;

import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrintInvoiceUseCase_Factory implements Factory<PrintInvoiceUseCase> {
  private final Provider<AddNotesUseCase> addNotesUseCaseProvider;

  private PrintInvoiceUseCase_Factory(Provider<AddNotesUseCase> addNotesUseCaseProvider) {
    this.addNotesUseCaseProvider = addNotesUseCaseProvider;
  }

  @Override
  public PrintInvoiceUseCase get() {
    // The factory caches nothing, so each call yields a new print use case holding whatever the
    // provider returns at that moment.
    return newInstance(addNotesUseCaseProvider.get());
  }

  public static PrintInvoiceUseCase_Factory create(
      Provider<AddNotesUseCase> addNotesUseCaseProvider) {
    return new PrintInvoiceUseCase_Factory(addNotesUseCaseProvider);
  }

  public static PrintInvoiceUseCase newInstance(AddNotesUseCase addNotesUseCase) {
    return new PrintInvoiceUseCase(addNotesUseCase);
  }
}
