/*
 * Assembles DestinationArrivedViewModel objects by merging values resolved from stored providers
 * with arguments the caller supplies. create captures the providers without resolving any of them.
 * get resolves them at call time and hands everything to newInstance, which calls the ViewModel
 * constructor. Each get call yields a new ViewModel, since newInstance uses new and nothing is
 * cached.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm;

import com.velteza.deliverytask.api.DeliveryTaskApi;
import com.velteza.deliverytask.api.DeliveryTaskFeatureProvider;
import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.legacynotes.api.LegacyNotesApi;
import com.velteza.multipackagedelivery.data.usecase.customers.GetCustomerUseCase;
import com.velteza.multipackagedelivery.data.usecase.deliverytask.GetNonWorkflowActionsUseCase;
import com.velteza.multipackagedelivery.data.usecase.invoiceid.GetInvoiceIdUseCase;
import com.velteza.multipackagedelivery.data.usecase.invoiceid.SyncInvoiceIdWithRetryUseCase;
import com.velteza.multipackagedelivery.data.usecase.print.PreparePrintDataUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.ClearDataUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.LoadPricesUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.PersistAllProductsUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.SendUnloadedItemsUseCase;
import com.velteza.multipackagedelivery.data.usecase.unloading.ChangeUnloadedProductUseCase;
import com.velteza.multipackagedelivery.data.usecase.unloading.FindProductByIdUseCase;
import com.velteza.multipackagedelivery.data.usecase.unloading.ObserveUnloadedProductsUseCase;
import com.velteza.multipackagedelivery.presentation.MultiPackageDeliveryHostFragment;
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus;

import dagger.internal.Provider;

import delivery.model.DestinationWorkflow;

/**
 * Builds DestinationArrivedViewModel from eighteen injected dependencies plus three values known
 * only at call time: workflowId, invoiceId and config. It does not implement Factory because get()
 * needs those arguments. DestinationArrivedViewModel_Factory_Impl adapts it to
 * DestinationArrivedViewModel.Factory.
 */
public final class DestinationArrivedViewModel_Factory {
  /**
   * Resolved first in get; its value becomes the ViewModel constructor's first argument.
   */
  private final Provider<ObserveUnloadedProductsUseCase> observeUnloadedProductsUseCaseProvider;

  /**
   * Second argument; like every field here, the provider is kept and queried again on each get
   * call.
   */
  private final Provider<ChangeUnloadedProductUseCase> changeUnloadedProductUseCaseProvider;

  /**
   * Third argument; the matching create and newInstance parameters use the same
   * findProductByIdCase naming.
   */
  private final Provider<FindProductByIdUseCase> findProductByIdCaseProvider;

  private final Provider<PersistAllProductsUseCase> persistAllProductsUseCaseProvider;

  /**
   * Fifth argument, resolved after the persist-all provider.
   */
  private final Provider<SendUnloadedItemsUseCase> sendUnloadedItemsUseCaseProvider;

  /**
   * Its declared type is UpdateAddressStatus from the route feature package, not a UseCase class;
   * it fills the sixth constructor slot.
   */
  private final Provider<UpdateAddressStatus> updateAddressStatusUseCaseProvider;

  /**
   * Seventh argument, resolved after the address-status provider and before the clear-data one.
   */
  private final Provider<GetCustomerUseCase> getCustomerUseCaseProvider;

  /**
   * Eighth argument; together with loadPricesUseCaseProvider it comes from the sync use-case
   * package.
   */
  private final Provider<ClearDataUseCase> clearDataUseCaseProvider;

  private final Provider<LoadPricesUseCase> loadPricesUseCaseProvider;

  /**
   * Tenth argument; it is separate from the retrying invoice sync provider further down, and both
   * reach the ViewModel.
   */
  private final Provider<GetInvoiceIdUseCase> getInvoiceIdUseCaseProvider;

  /**
   * Eleventh argument, the last use case before the two API objects.
   */
  private final Provider<GetNonWorkflowActionsUseCase> getNonWorkflowActionsUseCaseProvider;

  /**
   * Twelfth argument: a DeliveryTaskApi object rather than a use case, resolved per get call like
   * the others.
   */
  private final Provider<DeliveryTaskApi> deliveryTaskApiProvider;

  /**
   * Thirteenth argument, from the legacy notes API package.
   */
  private final Provider<LegacyNotesApi> legacyNotesApiProvider;

  /**
   * Fourteenth argument, resolved after the notes API.
   */
  private final Provider<PreparePrintDataUseCase> preparePrintDataUseCaseProvider;

  private final Provider<SyncInvoiceIdWithRetryUseCase> syncInvoiceIdWithRetryUseCaseProvider;

  /**
   * Its get returns a DeliveryTaskFeatureProvider object; that object, not this Provider, is the
   * sixteenth constructor argument.
   */
  private final Provider<DeliveryTaskFeatureProvider> featureProvider;

  /**
   * Seventeenth argument; together with the route provider below, it forms the last two injected
   * values.
   */
  private final Provider<LocationUseCase> locationUseCaseProvider;

  /**
   * Last of the injected providers; the three call-time values follow it in the argument list.
   */
  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  /**
   * Private, so instances come only from create. The parameter order here matches the field order,
   * the order in get and the ViewModel constructor's leading parameters.
   */
  private DestinationArrivedViewModel_Factory(
      Provider<ObserveUnloadedProductsUseCase> observeUnloadedProductsUseCaseProvider,
      Provider<ChangeUnloadedProductUseCase> changeUnloadedProductUseCaseProvider,
      Provider<FindProductByIdUseCase> findProductByIdCaseProvider,
      Provider<PersistAllProductsUseCase> persistAllProductsUseCaseProvider,
      Provider<SendUnloadedItemsUseCase> sendUnloadedItemsUseCaseProvider,
      Provider<UpdateAddressStatus> updateAddressStatusUseCaseProvider,
      Provider<GetCustomerUseCase> getCustomerUseCaseProvider,
      Provider<ClearDataUseCase> clearDataUseCaseProvider,
      Provider<LoadPricesUseCase> loadPricesUseCaseProvider,
      Provider<GetInvoiceIdUseCase> getInvoiceIdUseCaseProvider,
      Provider<GetNonWorkflowActionsUseCase> getNonWorkflowActionsUseCaseProvider,
      Provider<DeliveryTaskApi> deliveryTaskApiProvider,
      Provider<LegacyNotesApi> legacyNotesApiProvider,
      Provider<PreparePrintDataUseCase> preparePrintDataUseCaseProvider,
      Provider<SyncInvoiceIdWithRetryUseCase> syncInvoiceIdWithRetryUseCaseProvider,
      Provider<DeliveryTaskFeatureProvider> featureProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    this.observeUnloadedProductsUseCaseProvider = observeUnloadedProductsUseCaseProvider;
    this.changeUnloadedProductUseCaseProvider = changeUnloadedProductUseCaseProvider;
    this.findProductByIdCaseProvider = findProductByIdCaseProvider;
    this.persistAllProductsUseCaseProvider = persistAllProductsUseCaseProvider;
    this.sendUnloadedItemsUseCaseProvider = sendUnloadedItemsUseCaseProvider;
    this.updateAddressStatusUseCaseProvider = updateAddressStatusUseCaseProvider;
    this.getCustomerUseCaseProvider = getCustomerUseCaseProvider;
    this.clearDataUseCaseProvider = clearDataUseCaseProvider;
    this.loadPricesUseCaseProvider = loadPricesUseCaseProvider;
    this.getInvoiceIdUseCaseProvider = getInvoiceIdUseCaseProvider;
    this.getNonWorkflowActionsUseCaseProvider = getNonWorkflowActionsUseCaseProvider;
    this.deliveryTaskApiProvider = deliveryTaskApiProvider;
    this.legacyNotesApiProvider = legacyNotesApiProvider;
    this.preparePrintDataUseCaseProvider = preparePrintDataUseCaseProvider;
    this.syncInvoiceIdWithRetryUseCaseProvider = syncInvoiceIdWithRetryUseCaseProvider;
    this.featureProvider = featureProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
  }

  /**
   * Resolves every stored provider in field order, then appends workflowId, invoiceId and config
   * as arguments nineteen to twenty-one. For example, calling get twice with the same workflow and
   * invoiceId 42 resolves each provider twice and returns two distinct ViewModels. Nothing is
   * checked here: invoiceId is a primitive long and cannot be null, while workflowId and config
   * pass through as given.
   */
  public DestinationArrivedViewModel get(DestinationWorkflow workflowId, long invoiceId,
      MultiPackageDeliveryHostFragment.MultiPackageDeliveryConfig config) {
    // Arguments are matched by position only, so this order must follow newInstance's parameter
    // list exactly.
    return newInstance(observeUnloadedProductsUseCaseProvider.get(), changeUnloadedProductUseCaseProvider.get(), findProductByIdCaseProvider.get(), persistAllProductsUseCaseProvider.get(), sendUnloadedItemsUseCaseProvider.get(), updateAddressStatusUseCaseProvider.get(), getCustomerUseCaseProvider.get(), clearDataUseCaseProvider.get(), loadPricesUseCaseProvider.get(), getInvoiceIdUseCaseProvider.get(), getNonWorkflowActionsUseCaseProvider.get(), deliveryTaskApiProvider.get(), legacyNotesApiProvider.get(), preparePrintDataUseCaseProvider.get(), syncInvoiceIdWithRetryUseCaseProvider.get(), featureProvider.get(), locationUseCaseProvider.get(), observeRouteUseCaseProvider.get(), workflowId, invoiceId, config);
  }

  /**
   * Stores the providers without calling get on any of them. Nothing is resolved until get runs,
   * so the cost of building a dependency, and any failure while doing it, moves to that point.
   */
  public static DestinationArrivedViewModel_Factory create(
      Provider<ObserveUnloadedProductsUseCase> observeUnloadedProductsUseCaseProvider,
      Provider<ChangeUnloadedProductUseCase> changeUnloadedProductUseCaseProvider,
      Provider<FindProductByIdUseCase> findProductByIdCaseProvider,
      Provider<PersistAllProductsUseCase> persistAllProductsUseCaseProvider,
      Provider<SendUnloadedItemsUseCase> sendUnloadedItemsUseCaseProvider,
      Provider<UpdateAddressStatus> updateAddressStatusUseCaseProvider,
      Provider<GetCustomerUseCase> getCustomerUseCaseProvider,
      Provider<ClearDataUseCase> clearDataUseCaseProvider,
      Provider<LoadPricesUseCase> loadPricesUseCaseProvider,
      Provider<GetInvoiceIdUseCase> getInvoiceIdUseCaseProvider,
      Provider<GetNonWorkflowActionsUseCase> getNonWorkflowActionsUseCaseProvider,
      Provider<DeliveryTaskApi> deliveryTaskApiProvider,
      Provider<LegacyNotesApi> legacyNotesApiProvider,
      Provider<PreparePrintDataUseCase> preparePrintDataUseCaseProvider,
      Provider<SyncInvoiceIdWithRetryUseCase> syncInvoiceIdWithRetryUseCaseProvider,
      Provider<DeliveryTaskFeatureProvider> featureProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    return new DestinationArrivedViewModel_Factory(observeUnloadedProductsUseCaseProvider, changeUnloadedProductUseCaseProvider, findProductByIdCaseProvider, persistAllProductsUseCaseProvider, sendUnloadedItemsUseCaseProvider, updateAddressStatusUseCaseProvider, getCustomerUseCaseProvider, clearDataUseCaseProvider, loadPricesUseCaseProvider, getInvoiceIdUseCaseProvider, getNonWorkflowActionsUseCaseProvider, deliveryTaskApiProvider, legacyNotesApiProvider, preparePrintDataUseCaseProvider, syncInvoiceIdWithRetryUseCaseProvider, featureProvider, locationUseCaseProvider, observeRouteUseCaseProvider);
  }

  /**
   * Takes already resolved values, for callers that hold the dependencies and want to bypass the
   * providers. It does no caching and no checks and calls the constructor directly.
   */
  public static DestinationArrivedViewModel newInstance(
      ObserveUnloadedProductsUseCase observeUnloadedProductsUseCase,
      ChangeUnloadedProductUseCase changeUnloadedProductUseCase,
      FindProductByIdUseCase findProductByIdCase,
      PersistAllProductsUseCase persistAllProductsUseCase,
      SendUnloadedItemsUseCase sendUnloadedItemsUseCase,
      UpdateAddressStatus updateAddressStatusUseCase, GetCustomerUseCase getCustomerUseCase,
      ClearDataUseCase clearDataUseCase, LoadPricesUseCase loadPricesUseCase,
      GetInvoiceIdUseCase getInvoiceIdUseCase,
      GetNonWorkflowActionsUseCase getNonWorkflowActionsUseCase,
      DeliveryTaskApi deliveryTaskApi, LegacyNotesApi legacyNotesApi,
      PreparePrintDataUseCase preparePrintDataUseCase,
      SyncInvoiceIdWithRetryUseCase syncInvoiceIdWithRetryUseCase,
      DeliveryTaskFeatureProvider featureProvider, LocationUseCase locationUseCase,
      ObserveRouteUseCase observeRouteUseCase, DestinationWorkflow workflowId, long invoiceId,
      MultiPackageDeliveryHostFragment.MultiPackageDeliveryConfig config) {
    // Produces a fresh ViewModel on each call; its lifetime and reuse are left to whoever holds
    // the result.
    return new DestinationArrivedViewModel(observeUnloadedProductsUseCase, changeUnloadedProductUseCase, findProductByIdCase, persistAllProductsUseCase, sendUnloadedItemsUseCase, updateAddressStatusUseCase, getCustomerUseCase, clearDataUseCase, loadPricesUseCase, getInvoiceIdUseCase, getNonWorkflowActionsUseCase, deliveryTaskApi, legacyNotesApi, preparePrintDataUseCase, syncInvoiceIdWithRetryUseCase, featureProvider, locationUseCase, observeRouteUseCase, workflowId, invoiceId, config);
  }
}
