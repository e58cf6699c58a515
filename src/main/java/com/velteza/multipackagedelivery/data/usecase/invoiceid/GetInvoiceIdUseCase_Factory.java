package com.velteza.multipackagedelivery.data.usecase.invoiceid;

import com.velteza.multipackagedelivery.api.repository.InvoiceRepository;

import gi.b_2;
import gi.f_2;

/**
 * Factory for GetInvoiceIdUseCase. The InvoiceRepository is taken from repoProvider each time
 * get() runs.
 */
public final class GetInvoiceIdUseCase_Factory implements b_2<GetInvoiceIdUseCase> {
  private final f_2<InvoiceRepository> repoProvider;

  private GetInvoiceIdUseCase_Factory(f_2<InvoiceRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetInvoiceIdUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetInvoiceIdUseCase_Factory create(f_2<InvoiceRepository> repoProvider) {
    return new GetInvoiceIdUseCase_Factory(repoProvider);
  }

  /**
   * Builds the use case without a source, for callers that already hold a repository.
   */
  public static GetInvoiceIdUseCase newInstance(InvoiceRepository repo) {
    return new GetInvoiceIdUseCase(repo);
  }
}
