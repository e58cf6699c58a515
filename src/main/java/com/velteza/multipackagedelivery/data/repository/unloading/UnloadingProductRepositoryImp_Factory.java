/*
 * Dagger factory for UnloadingProductRepositoryImp, which is built from both a product DAO and a
 * customer DAO. create() stores the two providers in that order. get() takes a ProductDao, then a
 * CustomerDao, and passes them to newInstance, which constructs a new repository on every call.
 */
package com.velteza.multipackagedelivery.data.repository.unloading;

import com.velteza.multipackagedelivery.data.db.CustomerDao;
import com.velteza.multipackagedelivery.data.db.ProductDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnloadingProductRepositoryImp_Factory implements Factory<UnloadingProductRepositoryImp> {
  private final Provider<ProductDao> productDaoProvider;

  private final Provider<CustomerDao> customerDaoProvider;

  @Override
  public UnloadingProductRepositoryImp get() {
    return newInstance(productDaoProvider.get(), customerDaoProvider.get());
  }

  private UnloadingProductRepositoryImp_Factory(Provider<ProductDao> productDaoProvider,
      Provider<CustomerDao> customerDaoProvider) {
    this.productDaoProvider = productDaoProvider;
    this.customerDaoProvider = customerDaoProvider;
  }

  public static UnloadingProductRepositoryImp_Factory create(
      Provider<ProductDao> productDaoProvider, Provider<CustomerDao> customerDaoProvider) {
    return new UnloadingProductRepositoryImp_Factory(productDaoProvider, customerDaoProvider);
  }

  /**
   * Parameter order matches the constructor: the product DAO comes first and the customer DAO
   * second. Because the two types differ, swapping the arguments here or in create() would not
   * compile.
   */
  public static UnloadingProductRepositoryImp newInstance(ProductDao productDao,
      CustomerDao customerDao) {
    return new UnloadingProductRepositoryImp(productDao, customerDao);
  }
}
