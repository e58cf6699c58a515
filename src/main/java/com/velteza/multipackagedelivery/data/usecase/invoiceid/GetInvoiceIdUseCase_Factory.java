/*
 * Creates GetInvoiceIdUseCase objects around an InvoiceRepository: create keeps the repository
 * provider, and get asks it for a repository on each call before constructing through newInstance.
 */
package com.velteza.multipackagedelivery.data.usecase.invoiceid;

import com.velteza.multipackagedelivery.api.repository.InvoiceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetInvoiceIdUseCase_Factory implements Factory<GetInvoiceIdUseCase> {
  private final Provider<InvoiceRepository> repoProvider;

  private GetInvoiceIdUseCase_Factory(Provider<InvoiceRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetInvoiceIdUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetInvoiceIdUseCase_Factory create(Provider<InvoiceRepository> repoProvider) {
    return new GetInvoiceIdUseCase_Factory(repoProvider);
  }

  /**
   * Single constructor call, shared by get and by direct callers.
   */
  public static GetInvoiceIdUseCase newInstance(InvoiceRepository repo) {
    return new GetInvoiceIdUseCase(repo);
  }
}
