/*
 * Builds MapToDeliveryActionsStateUseCase for Dagger from three providers: one for
 * MapNotesToDeliveryActionsUseCase, one for ObserveCustomerRefIdUseCase and one for
 * ObserveCashUseCase. create stores the providers in a factory, and get resolves all three and
 * passes them through newInstance to the use case constructor. The three parameter lists of
 * create, the private constructor and newInstance keep one order, and that order must match the
 * use case constructor.
 */
package com.velteza.deliverytask.data.usecase.actions;

import com.velteza.deliverytask.data.usecase.cash.ObserveCashUseCase;
import com.velteza.deliverytask.data.usecase.customerref.ObserveCustomerRefIdUseCase;
import com.velteza.deliverytask.data.usecase.workflow.MapNotesToDeliveryActionsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapToDeliveryActionsStateUseCase_Factory implements Factory<MapToDeliveryActionsStateUseCase> {
  /**
   * Holds the provider of MapNotesToDeliveryActionsUseCase, which becomes the first constructor
   * argument.
   */
  private final Provider<MapNotesToDeliveryActionsUseCase> mapWorkflowActionsUseCaseProvider;

  private final Provider<ObserveCustomerRefIdUseCase> observeCustomerRefIdUseCaseProvider;

  private final Provider<ObserveCashUseCase> observeCashUseCaseProvider;

  @Override
  public MapToDeliveryActionsStateUseCase get() {
    // Java evaluates arguments left to right, so the providers are called in field order: notes
    // mapping first, then customer reference, then cash. Each get call resolves all three again
    // and returns a new use case.
    return newInstance(mapWorkflowActionsUseCaseProvider.get(), observeCustomerRefIdUseCaseProvider.get(), observeCashUseCaseProvider.get());
  }

  private MapToDeliveryActionsStateUseCase_Factory(
      Provider<MapNotesToDeliveryActionsUseCase> mapWorkflowActionsUseCaseProvider,
      Provider<ObserveCustomerRefIdUseCase> observeCustomerRefIdUseCaseProvider,
      Provider<ObserveCashUseCase> observeCashUseCaseProvider) {
    this.mapWorkflowActionsUseCaseProvider = mapWorkflowActionsUseCaseProvider;
    this.observeCustomerRefIdUseCaseProvider = observeCustomerRefIdUseCaseProvider;
    this.observeCashUseCaseProvider = observeCashUseCaseProvider;
  }

  public static MapToDeliveryActionsStateUseCase_Factory create(
      Provider<MapNotesToDeliveryActionsUseCase> mapWorkflowActionsUseCaseProvider,
      Provider<ObserveCustomerRefIdUseCase> observeCustomerRefIdUseCaseProvider,
      Provider<ObserveCashUseCase> observeCashUseCaseProvider) {
    return new MapToDeliveryActionsStateUseCase_Factory(mapWorkflowActionsUseCaseProvider, observeCustomerRefIdUseCaseProvider, observeCashUseCaseProvider);
  }

  /**
   * The arguments go straight to the constructor in the same position. Swapping two here would not
   * compile, because the three parameter types all differ.
   */
  public static MapToDeliveryActionsStateUseCase newInstance(
      MapNotesToDeliveryActionsUseCase mapWorkflowActionsUseCase,
      ObserveCustomerRefIdUseCase observeCustomerRefIdUseCase,
      ObserveCashUseCase observeCashUseCase) {
    return new MapToDeliveryActionsStateUseCase(mapWorkflowActionsUseCase, observeCustomerRefIdUseCase, observeCashUseCase);
  }
}
