package com.velteza.multipackagedelivery.data.usecase.invoiceid;

import gi.b_2;
import gi.f_2;

/**
 * Builds SyncInvoiceIdWithRetryUseCase around a GetInvoiceIdUseCase. It depends on another use
 * case rather than directly on a repository.
 */
public final class SyncInvoiceIdWithRetryUseCase_Factory implements b_2<SyncInvoiceIdWithRetryUseCase> {
  private final f_2<GetInvoiceIdUseCase> getInvoiceIdUseCaseProvider;

  private SyncInvoiceIdWithRetryUseCase_Factory(
      f_2<GetInvoiceIdUseCase> getInvoiceIdUseCaseProvider) {
    this.getInvoiceIdUseCaseProvider = getInvoiceIdUseCaseProvider;
  }

  @Override
  public SyncInvoiceIdWithRetryUseCase get() {
    // Each call fetches a GetInvoiceIdUseCase again and wraps it in a new
    // SyncInvoiceIdWithRetryUseCase.
    return newInstance(getInvoiceIdUseCaseProvider.get());
  }

  public static SyncInvoiceIdWithRetryUseCase_Factory create(
      f_2<GetInvoiceIdUseCase> getInvoiceIdUseCaseProvider) {
    return new SyncInvoiceIdWithRetryUseCase_Factory(getInvoiceIdUseCaseProvider);
  }

  public static SyncInvoiceIdWithRetryUseCase newInstance(GetInvoiceIdUseCase getInvoiceIdUseCase) {
    return new SyncInvoiceIdWithRetryUseCase(getInvoiceIdUseCase);
  }
}
