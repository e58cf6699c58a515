/*
 * Builds CustomerRefViewModel objects by joining four injected use-case providers with a
 * destination id given at call time. The static create stores the providers. get takes one value
 * from each provider, in constructor order, and hands them with the id to newInstance, which calls
 * the view-model constructor directly. Providers are queried on each get call, not when the
 * factory is built, so their own scoping decides whether use cases are shared between view models.
 */
package com.velteza.deliverytask.presentation.customerref.vm;

import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.deliverytask.data.usecase.customerref.GetCustomerRefUseCase;
import com.velteza.deliverytask.data.usecase.customerref.SetCustomerRefUseCase;

import dagger.internal.Provider;

public final class CustomerRefViewModel_Factory {
  private final Provider<SetCustomerRefUseCase> setCustomerRefUseCaseProvider;

  private final Provider<GetCustomerRefUseCase> getCustomerRefUseCaseProvider;

  private final Provider<LocationUseCase> locationUseCaseProvider;

  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  /**
   * Private, so instances come only from create. It stores the providers without calling them, so
   * building the factory resolves no dependency.
   */
  private CustomerRefViewModel_Factory(Provider<SetCustomerRefUseCase> setCustomerRefUseCaseProvider,
      Provider<GetCustomerRefUseCase> getCustomerRefUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    this.setCustomerRefUseCaseProvider = setCustomerRefUseCaseProvider;
    this.getCustomerRefUseCaseProvider = getCustomerRefUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
  }

  public static CustomerRefViewModel_Factory create(
      Provider<SetCustomerRefUseCase> setCustomerRefUseCaseProvider,
      Provider<GetCustomerRefUseCase> getCustomerRefUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    return new CustomerRefViewModel_Factory(setCustomerRefUseCaseProvider, getCustomerRefUseCaseProvider, locationUseCaseProvider, observeRouteUseCaseProvider);
  }

  /**
   * Static path for callers that already hold all four use cases. The argument order must match
   * the CustomerRefViewModel constructor, because the values are passed straight through.
   */
  public static CustomerRefViewModel newInstance(SetCustomerRefUseCase setCustomerRefUseCase,
      GetCustomerRefUseCase getCustomerRefUseCase, LocationUseCase locationUseCase,
      ObserveRouteUseCase observeRouteUseCase, long destinationId) {
    return new CustomerRefViewModel(setCustomerRefUseCase, getCustomerRefUseCase, locationUseCase, observeRouteUseCase, destinationId);
  }

  /**
   * Only destinationId comes from the caller; for example, get(42) yields a view model bound to
   * destination 42, with use cases fetched from the providers at that moment.
   */
  public CustomerRefViewModel get(long destinationId) {
    return newInstance(setCustomerRefUseCaseProvider.get(), getCustomerRefUseCaseProvider.get(), locationUseCaseProvider.get(), observeRouteUseCaseProvider.get(), destinationId);
  }
}
