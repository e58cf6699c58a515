/*
 * Drives a barcode scanning screen for one destination on a route. The first time onRouteUpdated
 * receives route info, it picks a scan handler from the DeliveryAction subtype and starts
 * collecting stored barcodes into state. Scans go through that handler off the main thread, and
 * any failure becomes a dialog message. Done queues a sync for pickup and label-code scans, then
 * closes the screen. Delete removes a stored barcode for the same scan type, and the list
 * refreshes through that collection.
 */
package com.velteza.deliverytask.presentation.scanner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.velteza.deliverytask.R
import com.velteza.deliverytask.api.repository.BarcodeRepository
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.deliverytask.data.usecase.scan.DeleteScannedBarcodeUseCase
import com.velteza.deliverytask.data.usecase.scan.EnqueuePickupScanSyncUseCase
import com.velteza.deliverytask.data.usecase.scan.EnqueueScanLabelCodeSyncUseCase
import com.velteza.deliverytask.data.usecase.scan.GetScannedBarcodesUseCase
import com.velteza.deliverytask.data.usecase.scan.HandleDeliveryScanUseCase
import com.velteza.deliverytask.data.usecase.scan.HandlePickupScanUseCase
import com.velteza.deliverytask.data.usecase.scan.HandleScanLabelCodeUseCase
import com.velteza.deliverytask.data.usecase.scan.LabelCodeNotFound
import com.velteza.deliverytask.data.usecase.scan.ScannerUseCaseBase
import com.velteza.deliverytask.vm.BaseDeliveryTaskViewModel
import com.velteza.alvevik.core.compose.components.BarcodeFormat
import com.velteza.alvevik.feature.route.api.address.Address
import delivery.model.DeliveryAction
import delivery.model.DestinationWorkflow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class ScannerScreenViewModel @AssistedInject constructor(
    private val savedStateHandle: SavedStateHandle,
    locationUseCase: LocationUseCase,
    observeRouteUseCase: ObserveRouteUseCase,
    private val barcodeRepository: BarcodeRepository,
    private val enqueuePickupScanSyncUseCase: EnqueuePickupScanSyncUseCase,
    private val enqueueScanLabelCodeSyncUseCase: EnqueueScanLabelCodeSyncUseCase,
    private val getScannedBarcodesUseCase: GetScannedBarcodesUseCase,
    private val deleteScannedBarcodeUseCase: DeleteScannedBarcodeUseCase,
    @Assisted addressId: Long,
    @Assisted private val workflow: DestinationWorkflow,
) : BaseDeliveryTaskViewModel<ScannerState, ScannerAction, ScannerEvent>(
    locationUseCase,
    observeRouteUseCase,
    addressId,
) {

    /**
     * Supplies the per-screen addressId and workflow at creation, alongside the injected
     * dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(addressId: Long, workflow: DestinationWorkflow): ScannerScreenViewModel
    }

    /**
     * Set on the first route update. Once it is non-null, later updates neither rebuild the
     * handler nor start another barcode collection.
     */
    private var address: Address? = null

    /**
     * Decoded once from the navigation route in SavedStateHandle. Its subtype chooses the handler,
     * the scan type and which sync Done queues.
     */
    private val deliveryAction =
        DeliveryAction.fromJson(savedStateHandle.toRoute<ScannerScreenRoute>().deliveryActionJson)

    /**
     * Stays null until the first route update. It also stays null for any action other than
     * DeliveryScan, PickupScan or ScanLabelCode, and then every scan reports the generic error.
     */
    internal var handlerUseCase: ScannerUseCaseBase? = null

    init {
        // Route info arrives later through onRouteUpdated, so scanning does nothing useful until
        // then.
        observeRoute()
    }

    override val initialState: ScannerState
        get() = ScannerState()

    override fun onAction(action: ScannerAction) {
        when (action) {
            ScannerAction.ResetDialog -> {
                updateState {
                    copy(message = null)
                }
            }

            ScannerAction.Done -> {
                // Without route info no sync is queued, but the screen still closes. DeliveryScan
                // queues nothing here.
                routeInfo?.let { routeInfo ->
                    when (val deliveryAction = deliveryAction) {
                        is DeliveryAction.PickupScan -> {
                            enqueuePickupScanSyncUseCase(
                                routeId = routeInfo.routeId,
                                destinationId = routeInfo.addressModel.id,
                            )
                        }

                        is DeliveryAction.ScanLabelCode -> {
                            // The scan type is the option tag, the same key scanTypeForAction uses
                            // for stored barcodes.
                            enqueueScanLabelCodeSyncUseCase(
                                routeId = routeInfo.routeId,
                                destinationId = routeInfo.addressModel.id,
                                scanType = deliveryAction.option.tag,
                            )
                        }

                        else -> {}
                    }
                }
                sendEvent(ScannerEvent.CloseScreen)
            }

            is ScannerAction.OnScannerResult -> {
                handleScanResult(action)
            }

            is ScannerAction.SearchTextChanged -> {
            }

            is ScannerAction.DeleteLabel -> {
                // Does nothing when there is no route info yet or the action has no scan type. The
                // visible list changes only when the collection started in onRouteUpdated emits
                // again.
                routeInfo?.let { routeInfo ->
                    scanTypeForAction(deliveryAction)?.let { scanType ->
                        viewModelScope.launch(Dispatchers.IO) {
                            deleteScannedBarcodeUseCase(
                                action.label.text,
                                routeId = routeInfo.routeId,
                                destinationId = routeInfo.addressModel.id,
                                scanType = scanType,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the current handler on the IO dispatcher and turns any failure into a ScannerMessage in
     * state. Success leaves state unchanged here.
     */
    private fun handleScanResult(action: ScannerAction.OnScannerResult) {
        viewModelScope.launch(Dispatchers.IO) {
            // A blank or whitespace-only scan is dropped silently, with no message.
            val scanValue = action.scanResult.value.trim()
            if (scanValue.isEmpty()) {
                return@launch
            }

            // Local copy lets the mutable property be smart-cast and keeps one handler for the
            // whole call.
            val handlerUseCase = handlerUseCase
            val result = if (handlerUseCase != null) {
                // A successful Result yields null, so no message is shown.
                handlerUseCase.invoke(action.scanResult).exceptionOrNull()
            } else {
                // A missing handler is reported like any other non-LabelCodeNotFound failure.
                RuntimeException("No Usecase")
            }

            if (result != null) {
                val scannerMessage =
                    when (result) {
                        is LabelCodeNotFound -> {
                            // The trimmed value fills the description, so a scan of " A12 " shows
                            // "A12".
                            ScannerMessage(
                                message = R.string.scan_barcode_not_found_title,
                                description = R.string.scan_barcode_not_found_description,
                                descriptionArgs = listOf(scanValue),
                            )
                        }

                        else -> {
                            ScannerMessage(
                                message = R.string.scan_error_title,
                                description = R.string.scan_error_description,
                                descriptionArgs = emptyList(),
                            )
                        }
                    }
                updateState { copy(message = scannerMessage) }
            }
        }
    }

    /**
     * Gives the key under which barcodes are stored and deleted. A null result turns off deletion
     * and list collection for that action.
     */
    private fun scanTypeForAction(action: DeliveryAction): String? = when (action) {
        is DeliveryAction.DeliveryScan -> "deliveryScan"
        is DeliveryAction.PickupScan -> "pickupScan"
        is DeliveryAction.ScanLabelCode -> action.option.tag
        else -> null
    }

    override fun onRouteUpdated(routeInfo: RouteInfo) {
        // Guards one-time setup so a route re-emission cannot replace the handler or start a
        // duplicate collector.
        if (address == null) {
            this.address = routeInfo.addressModel

            handlerUseCase = when (val action = deliveryAction) {
                is DeliveryAction.DeliveryScan -> {
                    HandleDeliveryScanUseCase(
                        address = routeInfo.addressModel,
                        repository = barcodeRepository,
                        routeId = routeInfo.routeId,
                        destinationId = routeInfo.addressModel.id,
                        getLocation = { this.currentLocation },
                        workflowGuid = workflow.workflowGuid,
                        actionName = action.displayName,
                        actionUuid = action.uuid,
                    )
                }

                is DeliveryAction.PickupScan -> {
                    HandlePickupScanUseCase(
                        repository = barcodeRepository,
                        routeId = routeInfo.routeId,
                        destinationId = routeInfo.addressModel.id,
                        getLocation = { this.currentLocation },
                        workflowGuid = workflow.workflowGuid,
                        actionName = action.displayName,
                        actionUuid = action.uuid,
                    )
                }

                is DeliveryAction.ScanLabelCode -> {
                    HandleScanLabelCodeUseCase(
                        repository = barcodeRepository,
                        routeId = routeInfo.routeId,
                        destinationId = routeInfo.addressModel.id,
                        getLocation = { this.currentLocation },
                        tag = action.option.tag,
                        allowMultiple = action.option.allowMultiple,
                        workflowGuid = workflow.workflowGuid,
                        actionName = action.displayName,
                        actionUuid = action.uuid,
                    )
                }

                else -> {
                    null
                }
            }

            // Only label-code actions can turn off multiple scans; other actions keep the state
            // default.
            if (deliveryAction is DeliveryAction.ScanLabelCode) {
                updateState {
                    copy(allowMultiple = deliveryAction.option.allowMultiple)
                }
            }

            scanTypeForAction(deliveryAction)?.let { scanType ->
                viewModelScope.launch {
                    getScannedBarcodesUseCase(
                        routeId = routeInfo.routeId,
                        destinationId = routeInfo.addressModel.id,
                        scanType = scanType,
                    ).collect { scannedBarcodes ->
                        updateState {
                            // Each emission replaces the whole list. Labels are numbered from 1 in
                            // emission order, so two barcodes become indexes 1 and 2. Done is
                            // enabled only when at least one barcode exists.
                            copy(
                                scannedLabels = scannedBarcodes.map { barcode ->
                                    ScannedLabel(
                                        index = 0,
                                        text = barcode.text,
                                        format = runCatching {
                                            // A codeType whose name matches no BarcodeFormat entry
                                            // falls back to UNKNOWN instead of throwing.
                                            BarcodeFormat.valueOf(barcode.codeType.name)
                                        }.getOrElse { BarcodeFormat.UNKNOWN },
                                    )
                                }.mapIndexed { index, label ->
                                    label.copy(index = index + 1)
                                },
                                doneEnabled = scannedBarcodes.isNotEmpty(),
                            )
                        }
                    }
                }
            }
        }
    }
}
