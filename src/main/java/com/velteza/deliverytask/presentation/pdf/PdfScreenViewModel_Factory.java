/*
 * Builds PdfScreenViewModel instances by pairing a PrintInvoiceUseCase drawn from a stored
 * provider with a PdfScreenConfig that the caller passes at creation time.
 * PdfScreenViewModel_Factory_Impl calls get, and newInstance is the only place that invokes the
 * view model constructor.
 */
package com.velteza.deliverytask.presentation.pdf;

import com.velteza.deliverytask.data.usecase.print.PrintInvoiceUseCase;

import dagger.internal.Provider;

public final class PdfScreenViewModel_Factory {
  private final Provider<PrintInvoiceUseCase> printInvoiceUseCaseProvider;

  private PdfScreenViewModel_Factory(Provider<PrintInvoiceUseCase> printInvoiceUseCaseProvider) {
    this.printInvoiceUseCaseProvider = printInvoiceUseCaseProvider;
  }

  /**
   * Reads the provider again on every call instead of caching its result, so each view model
   * receives whatever the provider yields at that moment.
   */
  public PdfScreenViewModel get(PdfScreenConfig pdfScreenConfig) {
    return newInstance(printInvoiceUseCaseProvider.get(), pdfScreenConfig);
  }

  public static PdfScreenViewModel_Factory create(
      Provider<PrintInvoiceUseCase> printInvoiceUseCaseProvider) {
    return new PdfScreenViewModel_Factory(printInvoiceUseCaseProvider);
  }

  public static PdfScreenViewModel newInstance(PrintInvoiceUseCase printInvoiceUseCase,
      PdfScreenConfig pdfScreenConfig) {
    return new PdfScreenViewModel(printInvoiceUseCase, pdfScreenConfig);
  }
}
