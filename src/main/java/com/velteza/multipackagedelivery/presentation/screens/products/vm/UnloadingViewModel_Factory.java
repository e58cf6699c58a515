/*
 * Builds UnloadingViewModel instances by combining nine injected dependencies with four values
 * known only when a screen asks for one. The static create stores the nine providers. Each get
 * call resolves every provider, then hands the results to newInstance together with routeId,
 * position, locationId and addUnplannedProduct, and newInstance calls the view model constructor.
 * The provider fields are final and set once, so one factory can serve any number of get calls
 * without shared mutable state.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm;

import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.multipackagedelivery.data.usecase.customers.GetCustomerUseCase;
import com.velteza.multipackagedelivery.data.usecase.unloading.ChangeUnloadedProductUseCase;
import com.velteza.multipackagedelivery.data.usecase.unloading.FindProductByIdUseCase;
import com.velteza.multipackagedelivery.data.usecase.unloading.FindProductByLabelCodeUseCase;
import com.velteza.multipackagedelivery.data.usecase.unloading.GetProductsUseCase;
import com.velteza.multipackagedelivery.data.usecase.unloading.ObserveUnloadedProductsUseCase;
import com.velteza.multipackagedelivery.utils.VibrateUtils;

import dagger.internal.Provider;

/**
 * Keeps providers rather than resolved objects, so dependencies are requested only when a view
 * model is actually built: once per provider on every get call.
 */
public final class UnloadingViewModel_Factory {
  /**
   * Each provider field feeds exactly one constructor slot, and get reads the fields in the same
   * order they are declared here.
   */
  private final Provider<GetProductsUseCase> getProductsUseCaseProvider;

  private final Provider<FindProductByLabelCodeUseCase> findProductByLabelCodeUseCaseProvider;

  private final Provider<FindProductByIdUseCase> findProductByIdCaseProvider;

  private final Provider<ChangeUnloadedProductUseCase> changeUnloadedProductUseCaseProvider;

  private final Provider<ObserveUnloadedProductsUseCase> observeProductsUseCaseProvider;

  private final Provider<GetCustomerUseCase> getCustomerUseCaseProvider;

  private final Provider<VibrateUtils> vibrateUtilsProvider;

  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  private final Provider<LocationUseCase> locationUseCaseProvider;

  /**
   * Private, so callers must go through create; each argument is stored unchanged and nothing is
   * resolved at this point.
   */
  private UnloadingViewModel_Factory(Provider<GetProductsUseCase> getProductsUseCaseProvider,
      Provider<FindProductByLabelCodeUseCase> findProductByLabelCodeUseCaseProvider,
      Provider<FindProductByIdUseCase> findProductByIdCaseProvider,
      Provider<ChangeUnloadedProductUseCase> changeUnloadedProductUseCaseProvider,
      Provider<ObserveUnloadedProductsUseCase> observeProductsUseCaseProvider,
      Provider<GetCustomerUseCase> getCustomerUseCaseProvider,
      Provider<VibrateUtils> vibrateUtilsProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider) {
    this.getProductsUseCaseProvider = getProductsUseCaseProvider;
    this.findProductByLabelCodeUseCaseProvider = findProductByLabelCodeUseCaseProvider;
    this.findProductByIdCaseProvider = findProductByIdCaseProvider;
    this.changeUnloadedProductUseCaseProvider = changeUnloadedProductUseCaseProvider;
    this.observeProductsUseCaseProvider = observeProductsUseCaseProvider;
    this.getCustomerUseCaseProvider = getCustomerUseCaseProvider;
    this.vibrateUtilsProvider = vibrateUtilsProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
  }

  /**
   * Returns a fresh factory on every call with no caching, so two calls give two independent
   * factories over the same providers.
   */
  public static UnloadingViewModel_Factory create(
      Provider<GetProductsUseCase> getProductsUseCaseProvider,
      Provider<FindProductByLabelCodeUseCase> findProductByLabelCodeUseCaseProvider,
      Provider<FindProductByIdUseCase> findProductByIdCaseProvider,
      Provider<ChangeUnloadedProductUseCase> changeUnloadedProductUseCaseProvider,
      Provider<ObserveUnloadedProductsUseCase> observeProductsUseCaseProvider,
      Provider<GetCustomerUseCase> getCustomerUseCaseProvider,
      Provider<VibrateUtils> vibrateUtilsProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider) {
    return new UnloadingViewModel_Factory(getProductsUseCaseProvider, findProductByLabelCodeUseCaseProvider, findProductByIdCaseProvider, changeUnloadedProductUseCaseProvider, observeProductsUseCaseProvider, getCustomerUseCaseProvider, vibrateUtilsProvider, observeRouteUseCaseProvider, locationUseCaseProvider);
  }

  /**
   * Builds a view model without going through the providers. The thirteen arguments are forwarded
   * in constructor order: the nine dependencies first, then the four per-screen values.
   */
  public static UnloadingViewModel newInstance(GetProductsUseCase getProductsUseCase,
      FindProductByLabelCodeUseCase findProductByLabelCodeUseCase,
      FindProductByIdUseCase findProductByIdCase,
      ChangeUnloadedProductUseCase changeUnloadedProductUseCase,
      ObserveUnloadedProductsUseCase observeProductsUseCase, GetCustomerUseCase getCustomerUseCase,
      VibrateUtils vibrateUtils, ObserveRouteUseCase observeRouteUseCase,
      LocationUseCase locationUseCase, long routeId, int position, String locationId,
      boolean addUnplannedProduct) {
    return new UnloadingViewModel(getProductsUseCase, findProductByLabelCodeUseCase, findProductByIdCase, changeUnloadedProductUseCase, observeProductsUseCase, getCustomerUseCase, vibrateUtils, observeRouteUseCase, locationUseCase, routeId, position, locationId, addUnplannedProduct);
  }

  /**
   * Example: get(42L, 3, "L7", true) calls get() on each of the nine providers in field order,
   * then passes those instances plus 42L, 3, "L7" and true to newInstance. If any provider throws,
   * the call fails before the constructor runs. locationId is passed through as given, with no
   * null check here.
   */
  public UnloadingViewModel get(long routeId, int position, String locationId,
      boolean addUnplannedProduct) {
    return newInstance(getProductsUseCaseProvider.get(), findProductByLabelCodeUseCaseProvider.get(), findProductByIdCaseProvider.get(), changeUnloadedProductUseCaseProvider.get(), observeProductsUseCaseProvider.get(), getCustomerUseCaseProvider.get(), vibrateUtilsProvider.get(), observeRouteUseCaseProvider.get(), locationUseCaseProvider.get(), routeId, position, locationId, addUnplannedProduct);
  }
}
