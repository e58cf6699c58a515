/*
 * Builds ScannerScreenViewModel instances from eight injected dependencies, held as providers,
 * plus two values the caller supplies for each creation: a record id and a DestinationWorkflow.
 * ScannerScreenViewModel_Factory_Impl calls get, which resolves every provider and forwards all
 * ten arguments to newInstance, the only place that calls the view model constructor. The
 * constructor is private, so create is the only way to obtain this factory.
 */
package com.velteza.deliverytask.presentation.scanner;

import androidx.lifecycle.SavedStateHandle;

import com.velteza.deliverytask.api.repository.BarcodeRepository;
import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.deliverytask.data.usecase.scan.DeleteScannedBarcodeUseCase;
import com.velteza.deliverytask.data.usecase.scan.EnqueuePickupScanSyncUseCase;
import com.velteza.deliverytask.data.usecase.scan.EnqueueScanLabelCodeSyncUseCase;
import com.velteza.deliverytask.data.usecase.scan.GetScannedBarcodesUseCase;

import dagger.internal.Provider;

import delivery.model.DestinationWorkflow;

public final class ScannerScreenViewModel_Factory {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved when a view
   * model is created, not when this factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocationUseCase> locationUseCaseProvider;

  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  private final Provider<BarcodeRepository> barcodeRepositoryProvider;

  private final Provider<EnqueuePickupScanSyncUseCase> enqueuePickupScanSyncUseCaseProvider;

  private final Provider<EnqueueScanLabelCodeSyncUseCase> enqueueScanLabelCodeSyncUseCaseProvider;

  private final Provider<GetScannedBarcodesUseCase> getScannedBarcodesUseCaseProvider;

  private final Provider<DeleteScannedBarcodeUseCase> deleteScannedBarcodeUseCaseProvider;

  /**
   * Stores the providers unchanged and calls none of them.
   */
  private ScannerScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider,
      Provider<BarcodeRepository> barcodeRepositoryProvider,
      Provider<EnqueuePickupScanSyncUseCase> enqueuePickupScanSyncUseCaseProvider,
      Provider<EnqueueScanLabelCodeSyncUseCase> enqueueScanLabelCodeSyncUseCaseProvider,
      Provider<GetScannedBarcodesUseCase> getScannedBarcodesUseCaseProvider,
      Provider<DeleteScannedBarcodeUseCase> deleteScannedBarcodeUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
    this.barcodeRepositoryProvider = barcodeRepositoryProvider;
    this.enqueuePickupScanSyncUseCaseProvider = enqueuePickupScanSyncUseCaseProvider;
    this.enqueueScanLabelCodeSyncUseCaseProvider = enqueueScanLabelCodeSyncUseCaseProvider;
    this.getScannedBarcodesUseCaseProvider = getScannedBarcodesUseCaseProvider;
    this.deleteScannedBarcodeUseCaseProvider = deleteScannedBarcodeUseCaseProvider;
  }

  /**
   * Calls each provider once, in field order, then appends the caller's arguments. For example,
   * get(42L, workflow) yields new ScannerScreenViewModel(handle, location, route, barcodes,
   * pickupSync, labelSync, getScanned, deleteScanned, 42L, workflow). A second call resolves all
   * eight providers again.
   */
  public ScannerScreenViewModel get(long recordId, DestinationWorkflow destinationWorkflow) {
    return newInstance(savedStateHandleProvider.get(), locationUseCaseProvider.get(), observeRouteUseCaseProvider.get(), barcodeRepositoryProvider.get(), enqueuePickupScanSyncUseCaseProvider.get(), enqueueScanLabelCodeSyncUseCaseProvider.get(), getScannedBarcodesUseCaseProvider.get(), deleteScannedBarcodeUseCaseProvider.get(), recordId, destinationWorkflow);
  }

  /**
   * Static entry point used in place of the private constructor, which passes the arguments
   * through in the same order.
   */
  public static ScannerScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider,
      Provider<BarcodeRepository> barcodeRepositoryProvider,
      Provider<EnqueuePickupScanSyncUseCase> enqueuePickupScanSyncUseCaseProvider,
      Provider<EnqueueScanLabelCodeSyncUseCase> enqueueScanLabelCodeSyncUseCaseProvider,
      Provider<GetScannedBarcodesUseCase> getScannedBarcodesUseCaseProvider,
      Provider<DeleteScannedBarcodeUseCase> deleteScannedBarcodeUseCaseProvider) {
    return new ScannerScreenViewModel_Factory(savedStateHandleProvider, locationUseCaseProvider, observeRouteUseCaseProvider, barcodeRepositoryProvider, enqueuePickupScanSyncUseCaseProvider, enqueueScanLabelCodeSyncUseCaseProvider, getScannedBarcodesUseCaseProvider, deleteScannedBarcodeUseCaseProvider);
  }

  /**
   * The dependency arguments come first and the per-creation recordId and destinationWorkflow come
   * last, mirroring the ScannerScreenViewModel constructor, so any change to the order must follow
   * that constructor's signature.
   */
  public static ScannerScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      LocationUseCase locationUseCase, ObserveRouteUseCase observeRouteUseCase,
      BarcodeRepository barcodeRepository, EnqueuePickupScanSyncUseCase enqueuePickupScanSyncUseCase,
      EnqueueScanLabelCodeSyncUseCase enqueueScanLabelCodeSyncUseCase,
      GetScannedBarcodesUseCase getScannedBarcodesUseCase,
      DeleteScannedBarcodeUseCase deleteScannedBarcodeUseCase, long recordId,
      DestinationWorkflow destinationWorkflow) {
    // recordId is a primitive long and cannot be null, while destinationWorkflow is passed exactly
    // as given.
    return new ScannerScreenViewModel(savedStateHandle, locationUseCase, observeRouteUseCase, barcodeRepository, enqueuePickupScanSyncUseCase, enqueueScanLabelCodeSyncUseCase, getScannedBarcodesUseCase, deleteScannedBarcodeUseCase, recordId, destinationWorkflow);
  }
}
