/*
 * Builds CustomerRefRepositoryImpl for Dagger from a CustomerRefDao provider. create wraps the
 * provider in a factory, and get resolves the DAO and passes it through newInstance to the
 * constructor.
 */
package com.velteza.deliverytask.data.repository.customerref;

import com.velteza.deliverytask.data.db.CustomerRefDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomerRefRepositoryImpl_Factory implements Factory<CustomerRefRepositoryImpl> {
  private final Provider<CustomerRefDao> daoProvider;

  @Override
  public CustomerRefRepositoryImpl get() {
    return newInstance(daoProvider.get());
  }

  private CustomerRefRepositoryImpl_Factory(Provider<CustomerRefDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  public static CustomerRefRepositoryImpl_Factory create(Provider<CustomerRefDao> daoProvider) {
    return new CustomerRefRepositoryImpl_Factory(daoProvider);
  }

  /**
   * Gives each call a new repository around the DAO that was passed in.
   */
  public static CustomerRefRepositoryImpl newInstance(CustomerRefDao dao) {
    return new CustomerRefRepositoryImpl(dao);
  }
}
