package com.velteza.deliverytask.data.usecase.print;

import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;

import gi.b_2;
import gi.f_2;

/**
 * Each get() asks the AddNotesUseCase provider again and wraps its result in a new
 * PrintInvoiceUseCase.
 */
public final class PrintInvoiceUseCase_Factory implements b_2<PrintInvoiceUseCase> {
  private final f_2<AddNotesUseCase> addNotesUseCaseProvider;

  private PrintInvoiceUseCase_Factory(f_2<AddNotesUseCase> addNotesUseCaseProvider) {
    this.addNotesUseCaseProvider = addNotesUseCaseProvider;
  }

  @Override
  public PrintInvoiceUseCase get() {
    return newInstance(addNotesUseCaseProvider.get());
  }

  public static PrintInvoiceUseCase_Factory create(
      f_2<AddNotesUseCase> addNotesUseCaseProvider) {
    return new PrintInvoiceUseCase_Factory(addNotesUseCaseProvider);
  }

  /**
   * Bypasses the provider when an AddNotesUseCase is already at hand.
   */
  public static PrintInvoiceUseCase newInstance(AddNotesUseCase addNotesUseCase) {
    return new PrintInvoiceUseCase(addNotesUseCase);
  }
}
