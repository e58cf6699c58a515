/*
 * Builds ObserveCashUseCase for Dagger by resolving a CashRepository from the stored provider and
 * passing it to the constructor through newInstance. create makes the factory, and get is called
 * once for each instance needed.
 */
package com.velteza.deliverytask.data.usecase.cash;

import com.velteza.deliverytask.api.repository.CashRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveCashUseCase_Factory implements Factory<ObserveCashUseCase> {
  private final Provider<CashRepository> cashRepositoryProvider;

  @Override
  public ObserveCashUseCase get() {
    // The provider is asked on every call, and no use case object is kept between calls.
    return newInstance(cashRepositoryProvider.get());
  }

  private ObserveCashUseCase_Factory(Provider<CashRepository> cashRepositoryProvider) {
    this.cashRepositoryProvider = cashRepositoryProvider;
  }

  public static ObserveCashUseCase_Factory create(
      Provider<CashRepository> cashRepositoryProvider) {
    return new ObserveCashUseCase_Factory(cashRepositoryProvider);
  }

  public static ObserveCashUseCase newInstance(CashRepository cashRepository) {
    return new ObserveCashUseCase(cashRepository);
  }
}
