/*
 * Supplies CustomerRepo to Dagger. Calling get() takes a CustomerDao from its provider and passes
 * it to provideCustomerRepo on the held MultiPackageDeliveryModule instance, so the repository is
 * always built over the dao that binding supplies.
 */
package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.api.repository.CustomerRepo;
import com.velteza.multipackagedelivery.data.db.CustomerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MultiPackageDeliveryModule_ProvideCustomerRepoFactory implements Factory<CustomerRepo> {
  private final MultiPackageDeliveryModule module;

  /**
   * Resolving this provider in get() may in turn build the dao and whatever it needs.
   */
  private final Provider<CustomerDao> daoProvider;

  @Override
  public CustomerRepo get() {
    return provideCustomerRepo(module, daoProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideCustomerRepoFactory(
      MultiPackageDeliveryModule module, Provider<CustomerDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  public static MultiPackageDeliveryModule_ProvideCustomerRepoFactory create(
      MultiPackageDeliveryModule module, Provider<CustomerDao> daoProvider) {
    return new MultiPackageDeliveryModule_ProvideCustomerRepoFactory(module, daoProvider);
  }

  public static CustomerRepo provideCustomerRepo(MultiPackageDeliveryModule instance, CustomerDao dao) {
    // If the module returns null, a NullPointerException is thrown here instead of a null
    // repository being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerRepo(dao));
  }
}
