/*
 * Builds CashViewModel instances that need a customerId known only at call time as well as three
 * injected use cases. The get method takes one value from each provider and passes them, together
 * with the id, to newInstance, which calls the constructor. CashViewModel_Factory_Impl wraps this
 * class so that it can be used as CashViewModel.Factory.
 */
package com.velteza.deliverytask.presentation.cash.vm;

import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.deliverytask.data.usecase.cash.CashUseCase;

import dagger.internal.Provider;

public final class CashViewModel_Factory {
  private final Provider<CashUseCase> cashUseCaseProvider;

  private final Provider<LocationUseCase> locationUseCaseProvider;

  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  private CashViewModel_Factory(Provider<CashUseCase> cashUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    this.cashUseCaseProvider = cashUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
  }

  /**
   * For example, get(42) resolves CashUseCase, LocationUseCase and ObserveRouteUseCase in that
   * order and returns a view model bound to customer 42. The id is not checked here, so a zero or
   * negative value is passed on unchanged.
   */
  public CashViewModel get(long customerId) {
    return newInstance(cashUseCaseProvider.get(), locationUseCaseProvider.get(), observeRouteUseCaseProvider.get(), customerId);
  }

  public static CashViewModel_Factory create(Provider<CashUseCase> cashUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    return new CashViewModel_Factory(cashUseCaseProvider, locationUseCaseProvider, observeRouteUseCaseProvider);
  }

  /**
   * This static method only calls the constructor, so it needs already-resolved dependencies and
   * bypasses the providers entirely.
   */
  public static CashViewModel newInstance(CashUseCase cashUseCase,
      LocationUseCase locationUseCase, ObserveRouteUseCase observeRouteUseCase, long customerId) {
    return new CashViewModel(cashUseCase, locationUseCase, observeRouteUseCase, customerId);
  }
}
