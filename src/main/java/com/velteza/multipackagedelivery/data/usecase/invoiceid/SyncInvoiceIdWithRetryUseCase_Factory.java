/*
 * Makes SyncInvoiceIdWithRetryUseCase objects whose only dependency is another use case, a
 * GetInvoiceIdUseCase, rather than a repository or API. create stores its provider, and each get
 * resolves it and passes the result to newInstance.
 */
package com.velteza.multipackagedelivery.data.usecase.invoiceid;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncInvoiceIdWithRetryUseCase_Factory implements Factory<SyncInvoiceIdWithRetryUseCase> {
  private final Provider<GetInvoiceIdUseCase> getInvoiceIdUseCaseProvider;

  private SyncInvoiceIdWithRetryUseCase_Factory(
      Provider<GetInvoiceIdUseCase> getInvoiceIdUseCaseProvider) {
    this.getInvoiceIdUseCaseProvider = getInvoiceIdUseCaseProvider;
  }

  @Override
  public SyncInvoiceIdWithRetryUseCase get() {
    // The inner use case is fetched from its provider on each call, so whether it is shared
    // between results depends on that provider alone.
    return newInstance(getInvoiceIdUseCaseProvider.get());
  }

  public static SyncInvoiceIdWithRetryUseCase_Factory create(
      Provider<GetInvoiceIdUseCase> getInvoiceIdUseCaseProvider) {
    return new SyncInvoiceIdWithRetryUseCase_Factory(getInvoiceIdUseCaseProvider);
  }

  public static SyncInvoiceIdWithRetryUseCase newInstance(GetInvoiceIdUseCase getInvoiceIdUseCase) {
    return new SyncInvoiceIdWithRetryUseCase(getInvoiceIdUseCase);
  }
}
