/*
 * Builds ChangeUnloadedProductUseCase objects for Dagger from three injected providers: one for
 * the unloading product repository, one for the price-loading use case and one for the customer
 * repository. Calling get() pulls one value from each provider and passes them to newInstance,
 * which calls the constructor. The constructor is private, so a factory can only be made through
 * create().
 */
package com.velteza.multipackagedelivery.data.usecase.unloading;

import com.velteza.multipackagedelivery.api.repository.CustomerRepo;
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;
import com.velteza.multipackagedelivery.data.usecase.price.LoadPricesForProductUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeUnloadedProductUseCase_Factory implements Factory<ChangeUnloadedProductUseCase> {
  /**
   * Each provider is stored unresolved, so building the factory creates none of the dependencies.
   */
  private final Provider<UnloadingProductRepository> unloadingRepositoryProvider;

  private final Provider<LoadPricesForProductUseCase> findPricesUseCaseProvider;

  private final Provider<CustomerRepo> customerRepoProvider;

  @Override
  public ChangeUnloadedProductUseCase get() {
    // Each call asks every provider again and always returns a new use case, because newInstance
    // always uses the constructor. The arguments follow the constructor's order: repository, price
    // use case, customer repo.
    return newInstance(unloadingRepositoryProvider.get(), findPricesUseCaseProvider.get(), customerRepoProvider.get());
  }

  private ChangeUnloadedProductUseCase_Factory(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider,
      Provider<LoadPricesForProductUseCase> findPricesUseCaseProvider,
      Provider<CustomerRepo> customerRepoProvider) {
    this.unloadingRepositoryProvider = unloadingRepositoryProvider;
    this.findPricesUseCaseProvider = findPricesUseCaseProvider;
    this.customerRepoProvider = customerRepoProvider;
  }

  public static ChangeUnloadedProductUseCase_Factory create(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider,
      Provider<LoadPricesForProductUseCase> findPricesUseCaseProvider,
      Provider<CustomerRepo> customerRepoProvider) {
    return new ChangeUnloadedProductUseCase_Factory(unloadingRepositoryProvider, findPricesUseCaseProvider, customerRepoProvider);
  }

  /**
   * Static so that code which already holds the three dependencies can build the use case without
   * a factory or providers.
   */
  public static ChangeUnloadedProductUseCase newInstance(UnloadingProductRepository repository,
      LoadPricesForProductUseCase loadPricesForProductUseCase, CustomerRepo repo) {
    return new ChangeUnloadedProductUseCase(repository, loadPricesForProductUseCase, repo);
  }
}
