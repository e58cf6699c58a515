/*
 * Dagger factory for CustomerRepoImpl. create() stores a CustomerDao provider, and each get()
 * takes a DAO from it and passes it to newInstance, which calls the repository constructor.
 * newInstance can also be called directly with a DAO, without going through the provider.
 */
package com.velteza.multipackagedelivery.data.repository.customer;

import com.velteza.multipackagedelivery.data.db.CustomerDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomerRepoImpl_Factory implements Factory<CustomerRepoImpl> {
  private final Provider<CustomerDao> daoProvider;

  @Override
  public CustomerRepoImpl get() {
    return newInstance(daoProvider.get());
  }

  private CustomerRepoImpl_Factory(Provider<CustomerDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  public static CustomerRepoImpl_Factory create(Provider<CustomerDao> daoProvider) {
    return new CustomerRepoImpl_Factory(daoProvider);
  }

  public static CustomerRepoImpl newInstance(CustomerDao dao) {
    return new CustomerRepoImpl(dao);
  }
}
