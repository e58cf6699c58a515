/*
 * Builds SignatureViewExtensionModel instances from three injected dependencies plus routeId and
 * position supplied at request time. create stores the providers. get resolves each provider on
 * every call and forwards the results, with the two runtime values, to newInstance, which calls
 * the constructor.
 */
package com.velteza.multipackagedelivery.presentation.screens.signature.vm;

import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.multipackagedelivery.data.usecase.unloading.ObserveUnloadedProductsUseCase;

import dagger.internal.Provider;

/**
 * The three provider fields are final and set once, so one factory may serve any number of get
 * calls.
 */
public final class SignatureViewExtensionModel_Factory {
  private final Provider<ObserveUnloadedProductsUseCase> observeUnloadedProductsUseCaseProvider;

  private final Provider<LocationUseCase> locationUseCaseProvider;

  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  private SignatureViewExtensionModel_Factory(
      Provider<ObserveUnloadedProductsUseCase> observeUnloadedProductsUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    this.observeUnloadedProductsUseCaseProvider = observeUnloadedProductsUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
  }

  public static SignatureViewExtensionModel_Factory create(
      Provider<ObserveUnloadedProductsUseCase> observeUnloadedProductsUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    return new SignatureViewExtensionModel_Factory(observeUnloadedProductsUseCaseProvider, locationUseCaseProvider, observeRouteUseCaseProvider);
  }

  /**
   * Argument order mirrors the constructor: the three dependencies first, then routeId and
   * position.
   */
  public static SignatureViewExtensionModel newInstance(
      ObserveUnloadedProductsUseCase observeUnloadedProductsUseCase,
      LocationUseCase locationUseCase, ObserveRouteUseCase observeRouteUseCase, long routeId,
      int position) {
    return new SignatureViewExtensionModel(observeUnloadedProductsUseCase, locationUseCase, observeRouteUseCase, routeId, position);
  }

  /**
   * Example: get(42L, 1) asks each provider once, in field order, then builds one new model for
   * route 42 at position 1; nothing is cached between calls.
   */
  public SignatureViewExtensionModel get(long routeId, int position) {
    return newInstance(observeUnloadedProductsUseCaseProvider.get(), locationUseCaseProvider.get(), observeRouteUseCaseProvider.get(), routeId, position);
  }
}
