/*
 * Builds CashRepositoryImpl for Dagger by taking a CashDao from the stored provider and passing it
 * to newInstance, which calls the constructor. The factory comes from create and is used through
 * get.
 */
package com.velteza.deliverytask.data.repository.cash;

import com.velteza.deliverytask.data.db.CashDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CashRepositoryImpl_Factory implements Factory<CashRepositoryImpl> {
  private final Provider<CashDao> cashDaoProvider;

  @Override
  public CashRepositoryImpl get() {
    // The provider is asked on each call, so no repository object is kept between calls.
    return newInstance(cashDaoProvider.get());
  }

  private CashRepositoryImpl_Factory(Provider<CashDao> cashDaoProvider) {
    this.cashDaoProvider = cashDaoProvider;
  }

  public static CashRepositoryImpl_Factory create(Provider<CashDao> cashDaoProvider) {
    return new CashRepositoryImpl_Factory(cashDaoProvider);
  }

  public static CashRepositoryImpl newInstance(CashDao cashDao) {
    return new CashRepositoryImpl(cashDao);
  }
}
