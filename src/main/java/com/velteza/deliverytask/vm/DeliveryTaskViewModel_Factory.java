/*
 * Builds DeliveryTaskViewModel objects by joining four values supplied per call
 * (destinationWorkflow, destinationId, completionType, actions) with six dependencies read from
 * injected providers. create stores the providers. get reads each provider once per call and
 * passes everything to newInstance, which calls the constructor. Resolution happens inside get, so
 * each view model gets whatever the providers return at that moment.
 */
package com.velteza.deliverytask.vm;

import com.velteza.deliverytask.api.DeliveryTaskApi;
import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.deliverytask.data.usecase.actions.MapToDeliveryActionsStateUseCase;
import com.velteza.deliverytask.data.usecase.actions.SubscribeDeliveryActionsResultUseCase;
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.EnqueueNotesFilterSyncUseCase;
import com.velteza.workflow.api.model.TaskCompletionType;

import dagger.internal.Provider;

import java.util.List;

import delivery.model.DestinationWorkflow;

public final class DeliveryTaskViewModel_Factory {
  /**
   * Providers are stored unresolved; no use case is created until get is called.
   */
  private final Provider<MapToDeliveryActionsStateUseCase> mapActionsUseCaseProvider;

  private final Provider<AddNotesUseCase> addNotesUseCaseProvider;

  private final Provider<SubscribeDeliveryActionsResultUseCase> subscribeDeliveryActionsResultUseCaseProvider;

  private final Provider<EnqueueNotesFilterSyncUseCase> enqueueNotesFilterSyncUseCaseProvider;

  private final Provider<LocationUseCase> locationUseCaseProvider;

  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  /**
   * Private, so outside code must go through create; the constructor only keeps the six providers.
   */
  private DeliveryTaskViewModel_Factory(
      Provider<MapToDeliveryActionsStateUseCase> mapActionsUseCaseProvider,
      Provider<AddNotesUseCase> addNotesUseCaseProvider,
      Provider<SubscribeDeliveryActionsResultUseCase> subscribeDeliveryActionsResultUseCaseProvider,
      Provider<EnqueueNotesFilterSyncUseCase> enqueueNotesFilterSyncUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    this.mapActionsUseCaseProvider = mapActionsUseCaseProvider;
    this.addNotesUseCaseProvider = addNotesUseCaseProvider;
    this.subscribeDeliveryActionsResultUseCaseProvider = subscribeDeliveryActionsResultUseCaseProvider;
    this.enqueueNotesFilterSyncUseCaseProvider = enqueueNotesFilterSyncUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
  }

  /**
   * The per-call values go after the six resolved dependencies, in the order newInstance expects.
   * For example, get(workflow, 7L, type, actions) calls each provider once and builds a view model
   * for destination 7 with the given action list.
   */
  public DeliveryTaskViewModel get(DestinationWorkflow destinationWorkflow, long destinationId,
      TaskCompletionType completionType, List<DeliveryTaskApi.NonWorkflowAction> actions) {
    return newInstance(mapActionsUseCaseProvider.get(), addNotesUseCaseProvider.get(), subscribeDeliveryActionsResultUseCaseProvider.get(), enqueueNotesFilterSyncUseCaseProvider.get(), locationUseCaseProvider.get(), observeRouteUseCaseProvider.get(), destinationWorkflow, destinationId, completionType, actions);
  }

  /**
   * Static entry point that wraps the providers without calling them.
   */
  public static DeliveryTaskViewModel_Factory create(
      Provider<MapToDeliveryActionsStateUseCase> mapActionsUseCaseProvider,
      Provider<AddNotesUseCase> addNotesUseCaseProvider,
      Provider<SubscribeDeliveryActionsResultUseCase> subscribeDeliveryActionsResultUseCaseProvider,
      Provider<EnqueueNotesFilterSyncUseCase> enqueueNotesFilterSyncUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    return new DeliveryTaskViewModel_Factory(mapActionsUseCaseProvider, addNotesUseCaseProvider, subscribeDeliveryActionsResultUseCaseProvider, enqueueNotesFilterSyncUseCaseProvider, locationUseCaseProvider, observeRouteUseCaseProvider);
  }

  /**
   * Builds the view model straight from resolved objects; injected use cases come first and the
   * four per-call values last, mirroring the DeliveryTaskViewModel constructor order.
   */
  public static DeliveryTaskViewModel newInstance(
      MapToDeliveryActionsStateUseCase mapActionsUseCase, AddNotesUseCase addNotesUseCase,
      SubscribeDeliveryActionsResultUseCase subscribeDeliveryActionsResultUseCase,
      EnqueueNotesFilterSyncUseCase enqueueNotesFilterSyncUseCase, LocationUseCase locationUseCase,
      ObserveRouteUseCase observeRouteUseCase, DestinationWorkflow destinationWorkflow,
      long destinationId, TaskCompletionType completionType, List<DeliveryTaskApi.NonWorkflowAction> actions) {
    return new DeliveryTaskViewModel(mapActionsUseCase, addNotesUseCase, subscribeDeliveryActionsResultUseCase, enqueueNotesFilterSyncUseCase, locationUseCase, observeRouteUseCase, destinationWorkflow, destinationId, completionType, actions);
  }
}
