/*
 * Builds CashUseCase for Dagger from a CashRepository provider. get resolves the repository when
 * it is called and passes it to newInstance, which runs the constructor and returns a new object
 * each time.
 */
package com.velteza.deliverytask.data.usecase.cash;

import com.velteza.deliverytask.api.repository.CashRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CashUseCase_Factory implements Factory<CashUseCase> {
  private final Provider<CashRepository> cashRepositoryProvider;

  @Override
  public CashUseCase get() {
    return newInstance(cashRepositoryProvider.get());
  }

  private CashUseCase_Factory(Provider<CashRepository> cashRepositoryProvider) {
    this.cashRepositoryProvider = cashRepositoryProvider;
  }

  /**
   * The only way to get this factory, because the constructor is private.
   */
  public static CashUseCase_Factory create(Provider<CashRepository> cashRepositoryProvider) {
    return new CashUseCase_Factory(cashRepositoryProvider);
  }

  public static CashUseCase newInstance(CashRepository cashRepository) {
    return new CashUseCase(cashRepository);
  }
}
