/*
 * Drives the screen shown after arriving at a delivery destination, covering unloaded products,
 * quantity edits, workflow actions, invoice printing and completing or failing the stop. The
 * screen sends user input through onAction, which updates state through updateState or launches
 * coroutines that call the injected use cases and delivery-task API. One-off navigation and print
 * requests leave through the events channel. Most handlers read routeInfo from the base class and
 * do nothing while it is null, so startObserving and onRouteUpdated must run before edits,
 * printing or completion can act. Printing needs a stored invoice id, and when it is missing the
 * screen shows a retry dialog that restarts invoice-id sync.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.deliverytask.api.DeliveryTaskFeatureProvider
import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.model.DateOfBirthResult
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.legacynotes.api.LegacyNotesApi
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.multipackagedelivery.data.usecase.customers.GetCustomerUseCase
import com.velteza.multipackagedelivery.data.usecase.deliverytask.GetNonWorkflowActionsUseCase
import com.velteza.multipackagedelivery.data.usecase.invoiceid.GetInvoiceIdUseCase
import com.velteza.multipackagedelivery.data.usecase.invoiceid.SyncInvoiceIdWithRetryUseCase
import com.velteza.multipackagedelivery.data.usecase.print.PreparePrintDataUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.ClearDataUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.LoadPricesUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.PersistAllProductsUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.SendUnloadedItemsUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.ChangeUnloadedProductUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.FindProductByIdUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.MaxQuantityExceeded
import com.velteza.multipackagedelivery.data.usecase.unloading.ObserveUnloadedProductsUseCase
import com.velteza.multipackagedelivery.presentation.MultiPackageDeliveryHostFragment.MultiPackageDeliveryConfig
import com.velteza.multipackagedelivery.presentation.base.ErpBaseViewModel
import com.velteza.multipackagedelivery.presentation.components.getNoteCompletionType
import com.velteza.multipackagedelivery.presentation.screens.products.vm.EditModeItem
import com.velteza.multipackagedelivery.presentation.screens.products.vm.QuantityValue
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import delivery.model.DeliveryAction
import delivery.model.DeliveryActionState
import com.velteza.deliverytask.api.DeliveryTaskEvent
import delivery.model.DestinationWorkflow
import logging.AppLogger

/**
 * Hilt supplies every constructor dependency except workflow, addressId and config, which the
 * caller passes through Factory.create. locationUseCase, observeRouteUseCase and addressId are
 * only forwarded to ErpBaseViewModel and are not kept here.
 */
@HiltViewModel(assistedFactory = DestinationArrivedViewModel.Factory::class)
class DestinationArrivedViewModel @AssistedInject constructor(
    private val observeUnloadedProductsUseCase: ObserveUnloadedProductsUseCase,
    private val changeUnloadedProductUseCase: ChangeUnloadedProductUseCase,
    private val findProductByIdCase: FindProductByIdUseCase,
    private val persistAllProductsUseCase: PersistAllProductsUseCase,
    private val sendUnloadedItemsUseCase: SendUnloadedItemsUseCase,
    private val updateAddressStatusUseCase: UpdateAddressStatus,
    private val getCustomerUseCase: GetCustomerUseCase,
    private val clearDataUseCase: ClearDataUseCase,
    private val loadPricesUseCase: LoadPricesUseCase,
    private val getInvoiceIdUseCase: GetInvoiceIdUseCase,
    private val getNonWorkflowActionsUseCase: GetNonWorkflowActionsUseCase,
    private val deliveryTaskApi: DeliveryTaskApi,
    private val legacyNotesApi: LegacyNotesApi,
    private val preparePrintDataUseCase: PreparePrintDataUseCase,
    val syncInvoiceIdWithRetryUseCase: SyncInvoiceIdWithRetryUseCase,
    private val featureProvider: DeliveryTaskFeatureProvider,
    locationUseCase: LocationUseCase,
    observeRouteUseCase: ObserveRouteUseCase,
    @Assisted private val workflow: DestinationWorkflow,
    @Assisted addressId: Long,
    @Assisted val config: MultiPackageDeliveryConfig,
) : ErpBaseViewModel<DestinationArrivedState, DestinationArrivedAction>(
    locationUseCase,
    observeRouteUseCase,
    addressId
) {

    @AssistedFactory
    interface Factory {
        fun create(
            workflow: DestinationWorkflow,
            addressId: Long,
            config: MultiPackageDeliveryConfig
        ): DestinationArrivedViewModel
    }

    // Uses the default rendezvous capacity. sendEvent suspends in send until a collector takes the
    // event, while trySend only delivers when a collector is already waiting.
    private val _events = Channel<DestinationArrivedEvent>()
    // receiveAsFlow hands each event to just one collector, so events are consumed rather than
    // replayed.
    val events: Flow<DestinationArrivedEvent> = _events.receiveAsFlow()

    // Starts as a standalone SupervisorJob. startObserving replaces it with one parented to
    // viewModelScope's Job, so the product collection ends when the view model is cleared.
    private var observeJob = SupervisorJob()
    // Holds quantity text the user has typed but not yet committed. handleEditingQuantity commits
    // it on a touch outside the field or on a click on another quantity.
    private var editingQuantityValue: QuantityValue? = null
    // Holds the running invoice-id sync. startInvoiceIdSync checks it to skip duplicate syncs and
    // cancels it on a reset.
    private var invoiceSyncJob: Job? = null
    // Set to true whenever printing is blocked by a missing stored invoice id and when the retry
    // dialog is confirmed. A reset through startInvoiceIdSync clears it unless keepPrintIntent is
    // passed. It is internal rather than private, so code elsewhere in the module may read or
    // change it.
    internal var continuePrintAfterInvoiceSync = false
    // Combined with loadingCompleted by allActionForInvoiceCompleted and
    // getPrintInvoiceBlockingMessage to decide whether an invoice may be printed. Nothing in this
    // class assigns it.
    internal var allMandatoryTaskForInvoiceCompleted = false
    // setItemEditMode overwrites this on every call, including with a null/null pair when edit
    // mode is cleared.
    internal var lastProductEditMode: EditModeItem? = null

    // Only one action subscription runs at a time, because observeActions cancels this job before
    // starting a new one.
    private var deliveryActionsJob: Job? = null
    private var lastBodyScroll: Int? = null
    private var lastHeaderScroll: Float? = null
    // Saved by openUnableToComplete before the header is forced closed, and restored by
    // ResetToRootView.
    private var lastHeaderCollapsed: Boolean = false

    // Kept so the next onRouteUpdated call can hand the previous job to the new RouteUpdateJob.
    private var routeUpdateWorkJob: Job? = null

    // Starts route observation and collection of date-of-birth results, both of which last as long
    // as viewModelScope.
    init {
        updateState { copy() }
        observeRoute()
        observeDateOfBirthResults()
    }

    // A getter, so each read builds a fresh DeliveryBlockState whose unloaded count is zero and
    // whose product list is empty. The scanner flag and the unable-to-complete button colours come
    // from config.
    override val initialState: DestinationArrivedState get() =
        DestinationArrivedState(
            DeliveryBlockState(
                false,
                UnloadedCount(0, 0),
                0.0,
                true,
                emptyList(),
                scannerEnabled = config.scannerEnabled
            ),
            unableToCompleteButtonColor = config.unableToCompleteButtonColor,
            unableToCompleteButtonTextColor = config.unableToCompleteTextColor,
            dataPanelState = DataPanelState()
        )

    fun getWorkflow() = workflow

    // Restarts both the product and action subscriptions for the given route. The action
    // completion type follows the panel: FAILED while unable-to-complete is visible, COMPLETED
    // otherwise. Cancelling the old observeJob first means repeated calls never leave two product
    // collections running. The new SupervisorJob is a child of viewModelScope, so a failure in one
    // child does not cancel its siblings.
    fun startObserving(routeInfo: RouteInfo) {
        AppLogger.tag(TAG).d("startObserving")
        observeJob.cancel()
        observeJob = SupervisorJob(viewModelScope.coroutineContext[Job])
        observeActions(
            routeInfo = routeInfo,
            completionType = if (uiState.value.unableToCompleteVisible) TaskCompletionType.FAILED else TaskCompletionType.COMPLETED
        )
        // The launched coroutine is a child of observeJob and runs on Dispatchers.Default, so the
        // next startObserving call or clearing the view model stops it.
        CoroutineScope(Dispatchers.Default + observeJob).launch(Dispatchers.Default) {
            // Here the destination id is passed as a string, while most other calls pass
            // addressModel.id unchanged.
            observeUnloadedProductsUseCase(
                routeId = routeInfo.routeId,
                destinationId = routeInfo.addressModel.id.toString(),
                destinationContactId = routeInfo.addressModel.contactId
            ).collect(UnloadedProductsCollector(this@DestinationArrivedViewModel))
        }
    }

    // Only loads actions for COMPLETED and wraps each one as a NonWorkflowAction of that type. The
    // unloading button title comes from the first Footer among doneActions, or an empty string
    // when there is none.
    suspend fun initializeInitialUi(routeInfo: RouteInfo) {
        val nonWorkflowActions =
            getNonWorkflowActionsUseCase(
                routeInfo.addressModel.contactId,
                TaskCompletionType.COMPLETED
            )
                .map { DeliveryTaskApi.NonWorkflowAction(TaskCompletionType.COMPLETED, it) }

        // The cast cannot fail, because firstOrNull only returns a Footer or null.
        val footerLabel = (workflow.doneActions
            .firstOrNull {
                it is DeliveryAction.Footer
            } as DeliveryAction.Footer?)
            ?.value.orEmpty()

        updateState {
            copy(
                deliveryBlockState = deliveryBlockState.copy(
                    unloadingButtonTitle = footerLabel
                ),
                nonWorkflowActions = nonWorkflowActions
            )
        }
    }

    // Fills the header and data panel from the new address. The name is the first and last name
    // joined by one space, and the custom fields are filtered by
    // mapVisibleCustomerFieldsToCustomData. The remaining work goes to RouteUpdateJob, which
    // receives the previous job. This method does not cancel that job itself.
    override fun onRouteUpdated(routeInfo: RouteInfo) {
        updateState {
            copy(
                address = routeInfo.addressModel,
                totalAddressesNumber = routeInfo.totalAddressesCount,
                dataPanelState = uiState.value.dataPanelState.copy(
                    customData = mapVisibleCustomerFieldsToCustomData(routeInfo.addressModel.visibleCustomerFields),
                    phone = routeInfo.addressModel.phoneNumber.orEmpty(),
                    name = "${routeInfo.addressModel.firstName} ${routeInfo.addressModel.lastName}"
                )
            )
        }
        val previousRouteUpdateWorkJob = routeUpdateWorkJob
        routeUpdateWorkJob = viewModelScope.launch {
            RouteUpdateJob(previousRouteUpdateWorkJob, this@DestinationArrivedViewModel, routeInfo).run(this)
        }
    }

    // Returns false while no route is known. Otherwise both the route id and the destination id
    // must equal those of the current route.
    fun isDateOfBirthResultForCurrentDestination(result: DateOfBirthResult): Boolean {
        val routeInfo = routeInfo ?: return false
        return result.routeId == routeInfo.routeId &&
            result.destinationId == routeInfo.addressModel.id
    }

    // lastHeaderCollapsed is saved before the state update. Saving it afterwards would record the
    // forced true and lose the user's header position. The action subscription is switched to the
    // FAILED workflow actions.
    fun openUnableToComplete() {
        lastHeaderCollapsed = uiState.value.headerCollapsed
        routeInfo?.let { observeActions(it, TaskCompletionType.FAILED) }
        updateState {
            copy(unableToCompleteVisible = true, headerCollapsed = true)
        }
    }

    // Actions that change the product list or open the barcode or product search go through
    // checkModifyingEnabled first. When modifying is disabled, that check shows a warning and the
    // action is dropped.
    override fun onAction(action: DestinationArrivedAction) {
        when (action) {
            is DestinationArrivedAction.BodyProgressChanged -> handleBodyScrollProgressChanged(action)
            is DestinationArrivedAction.HeaderScrollChange -> handleHeaderScrollProgressChanged(action)
            is DestinationArrivedAction.AddProduct -> {
                if (checkModifyingEnabled()) {
                    // Adding passes a delta of 1, and SubProduct passes -1. handleChangeQuantity
                    // only looks at the sign.
                    handleChangeQuantity(action.productId, action.unloadedUuid, 1)
                }
            }

            is DestinationArrivedAction.RemoveProduct -> {
                if (checkModifyingEnabled()) {
                    handleRemoveProduct(action)
                }
            }

            is DestinationArrivedAction.SubProduct -> {
                if (checkModifyingEnabled()) {
                    handleChangeQuantity(action.productId, action.unloadedUuid, -1)
                }
            }

            DestinationArrivedAction.MenuClicked -> {
                // Saves all products in the background, and the menu action does not wait for it
                // to finish.
                viewModelScope.launch(Dispatchers.Default) {
                    persistAllProductsUseCase()
                }
            }

            DestinationArrivedAction.Done -> handleDone()
            DestinationArrivedAction.ResetToRootView -> {
                // Returns to the completed view: it subscribes to the COMPLETED actions again and
                // restores the header state saved when the panel opened.
                routeInfo?.let { observeActions(it, TaskCompletionType.COMPLETED) }
                updateState {
                    copy(unableToCompleteVisible = false, headerCollapsed = lastHeaderCollapsed)
                }
            }

            DestinationArrivedAction.UnableToComplete -> {
                openUnableToComplete()
            }

            DestinationArrivedAction.UnableToCompleteDone -> handleUnableToCompleteDone()
            is DestinationArrivedAction.ExpandUnloadedProducts -> {
                updateState {
                    // Flips the collapsed flag based on the current state.
                    copy(deliveryBlockState = deliveryBlockState.copy(collapsed = !deliveryBlockState.collapsed))
                }
            }

            DestinationArrivedAction.ToggleMapMode -> {
                updateState { copy(isAddressImageInMapMode = !uiState.value.isAddressImageInMapMode) }
            }

            is DestinationArrivedAction.QuantityChanged -> {
                if (checkModifyingEnabled()) {
                    handleEditQuantity(action.productId, action.unloadedUuid, action.quantity)
                }
            }

            is DestinationArrivedAction.QuantityClicked -> {
                handleQuantityClick(action)
            }

            // Commits any typed quantity first, then clears edit mode on every product.
            DestinationArrivedAction.TouchDetected -> {
                handleEditingQuantity()
                setItemEditMode(null, null)
            }

            is DestinationArrivedAction.QuantityTextChanged -> handleQuantityTextChanged(action)
            // Acts according to the type of the dialog currently shown, then clears it. If
            // routeInfo is null in the retry branch, the return exits onAction and the dialog is
            // left in place.
            DestinationArrivedAction.ConfirmDialogClicked -> {
                when (uiState.value.error?.type) {
                    // The invoice warning's Continue button is what starts the actual bulk store
                    // and print.
                    UnloadingMessage.UnloadingMessageType.INVOICE_WARNING -> {
                        viewModelScope.launch(Dispatchers.Default) {
                            continuePrint()
                        }
                    }

                    UnloadingMessage.UnloadingMessageType.RECEIPT_SYNC_RETRY -> {
                        val routeInfo = routeInfo ?: return
                        AppLogger.tag(TAG).d(
                            "invoice-sync retry-dialog confirm clicked routeId=${routeInfo.routeId} destinationId=${routeInfo.addressModel.id}"
                        )
                        // The print intent is set before the sync restarts. keepPrintIntent = true
                        // stops the reset from clearing it again.
                        continuePrintAfterInvoiceSync = true
                        startInvoiceIdSync(routeInfo, resetRetries = true, keepPrintIntent = true)
                    }

                    else -> Unit
                }
                updateState { copy(error = null) }
            }

            DestinationArrivedAction.DiscardDialogClicked -> {
                // Dismissing the dialog only clears it and starts no sync or print.
                updateState { copy(error = null) }
            }

            is DestinationArrivedAction.OnDeliveryTaskEvent -> handleDeliveryTaskEvent(action)
            DestinationArrivedAction.StartUnloading -> handleStartUnloading()
            DestinationArrivedAction.OpenBarcode -> {
                if (checkModifyingEnabled()) {
                    // The event is dropped when no collector is waiting at that moment.
                    _events.trySend(DestinationArrivedEvent.OpenBarcode)
                }
            }

            DestinationArrivedAction.OpenProductSearch -> {
                if (checkModifyingEnabled()) {
                    _events.trySend(DestinationArrivedEvent.OpenProductSearch)
                }
            }
        }
    }

    // Sets isLoading while the customer is fetched. On success it loads prices for that one
    // customer, logs the result without inspecting it, and stores the customer in the data panel.
    // A Result is either a success or a failure, so exactly one of the two branches clears
    // isLoading.
    internal suspend fun loadPrices(routeInfo: RouteInfo) {
        updateState { copy(isLoading = true) }
        val customerResult = getCustomerUseCase(routeInfo.addressModel.contactId)
        if (customerResult.isSuccess) {
            val customer = customerResult.getOrThrow()
            val priceResult = loadPricesUseCase(listOf(customer))
            AppLogger.tag(TAG).d("Load prices result $priceResult")
            updateState {
                copy(
                    isLoading = false,
                    dataPanelState = uiState.value.dataPanelState.copy(customer = customer)
                )
            }
        }
        customerResult.exceptionOrNull()?.let {
            AppLogger.tag(TAG).d("Load prices fail $it")
            updateState { copy(isLoading = false) }
        }
    }

    // Sends the unloaded items and then requests a print. Without a stored invoice id it records
    // the print intent and shows the retry dialog. With no unloaded products it shows a no-items
    // error. Otherwise it bulk-stores, gathers the receipt data and emits PrintInvoice, after
    // which editing is locked. isLoading is only set after both early returns, so neither of them
    // leaves the spinner on.
    internal suspend fun continuePrint() {
        val routeInfo = routeInfo ?: return
        val invoiceId = getInvoiceIdUseCase.getStored(
            routeId = routeInfo.routeId,
            destinationId = routeInfo.addressModel.id
        )
        AppLogger.tag(TAG).d(
            "continue-print start routeId=${routeInfo.routeId} destinationId=${routeInfo.addressModel.id} hasReceiptData=${invoiceId != null}"
        )
        if (invoiceId == null) {
            this.continuePrintAfterInvoiceSync = true
            AppLogger.tag(TAG)
                .d("continue-print blocked reason=receipt-sync-failed showRetryDialog=true")
            showReceiptSyncRetryDialog()
            return
        }
        val unloadedProducts = observeUnloadedProductsUseCase.getUnloadedProducts(
            routeInfo.routeId,
            routeInfo.addressModel.id,
            routeInfo.addressModel.contactId
        )
        if (unloadedProducts.isEmpty()) {
            updateState {
                copy(
                    error = UnloadingMessage(
                        message = R.string.unloading_error,
                        description = R.string.no_items,
                        descriptionArgs = emptyList()
                    ),
                )
            }
            return
        }
        updateState { copy(isLoading = true) }

        val customerResult = getCustomerUseCase(routeInfo.addressModel.contactId)
        // Failures in the customer or customer-reference lookups become null through getOrNull.
        // The bulk store and the print data then go ahead without them instead of stopping.
        val customerRefResult = deliveryTaskApi.getCustomerRefId(
            routeInfo.routeId,
            routeInfo.addressModel.id
        )
        val sendUnloadedItemsResult =
            bulkStore(routeInfo, customerRefResult.getOrNull(), customerResult.getOrNull())

        if (sendUnloadedItemsResult.isSuccess) {
            AppLogger.tag(TAG).d(
                "continue-print bulk-store success routeId=${routeInfo.routeId} destinationId=${routeInfo.addressModel.id}"
            )
            val signaturePaths = legacyNotesApi.getSignaturePath(routeInfo.routeId, routeInfo.addressModel.id)
            val cash = deliveryTaskApi.getCash(routeInfo.routeId, routeInfo.addressModel.id)

            // Looks in doneActions first and falls back to failActions, and uses an empty title
            // when neither has a ReceiptTitle. The signee name, receipt note and print action
            // below use the same lookup order.
            val receiptTitle =
                (workflow.doneActions.filterIsInstance<DeliveryAction.ReceiptTitle>().firstOrNull()
                    ?: workflow.failActions.filterIsInstance<DeliveryAction.ReceiptTitle>().firstOrNull())
                    ?.value.orEmpty()

            val signeeNameAction =
                workflow.doneActions.filterIsInstance<DeliveryAction.SigneeName>().firstOrNull()
                    ?: workflow.failActions.filterIsInstance<DeliveryAction.SigneeName>().firstOrNull()
            // A workflow without a SigneeName action gives an empty name. With one, the note is
            // looked up by the SIGNEE_NAME type and the action's display name, and a missing note
            // also gives an empty string.
            val signeeName = if (signeeNameAction == null) {
                ""
            } else {
                deliveryTaskApi.getNote(
                    routeInfo.routeId,
                    routeInfo.addressModel.id,
                    WorkflowNoteType.SIGNEE_NAME,
                    signeeNameAction.displayName
                )?.strNoteContents.orEmpty()
            }

            val receiptNoteAction =
                workflow.doneActions.filterIsInstance<DeliveryAction.ReceiptNote>().firstOrNull()
                    ?: workflow.failActions.filterIsInstance<DeliveryAction.ReceiptNote>().firstOrNull()
            val receiptNote = if (receiptNoteAction == null) {
                ""
            } else {
                deliveryTaskApi.getNote(
                    routeInfo.routeId,
                    routeInfo.addressModel.id,
                    WorkflowNoteType.RECEIPT_NOTE,
                    receiptNoteAction.displayName
                )?.strNoteContents.orEmpty()
            }

            // Missing invoice-id or short-id fields are passed as empty strings.
            val printData = preparePrintDataUseCase(
                invoiceId.invoiceId.orEmpty(),
                invoiceId.shortInvoiceId.orEmpty(),
                customerResult.getOrNull(),
                customerRefResult.getOrNull(),
                receiptTitle,
                routeInfo.addressModel.address,
                signeeName,
                unloadedProducts,
                signaturePaths,
                cash,
                config.showLogoOnReceipt,
                receiptNote,
                featureProvider.memberFirstName(),
                featureProvider.memberLastName(),
                workflow.displayName
            )
            val printInvoiceAction =
                workflow.doneActions.filterIsInstance<DeliveryAction.PrintInvoice>().firstOrNull()
                    ?: workflow.failActions.filterIsInstance<DeliveryAction.PrintInvoice>().firstOrNull()
            // The completion type is always COMPLETED here, even when the unable-to-complete panel
            // is open.
            sendEvent(
                DestinationArrivedEvent.PrintInvoice(
                    routeInfo.routeId,
                    routeInfo.addressModel.id,
                    currentLocation,
                    workflow.workflowGuid,
                    TaskCompletionType.COMPLETED,
                    printInvoiceAction,
                    printData
                )
            )
            // Reads the block state once, and the copy below is built from that snapshot rather
            // than from the state inside the lambda.
            val deliveryBlockState = uiState.value.deliveryBlockState
            // After printing, the unloaded products can no longer be edited
            updateState {
                copy(
                    deliveryBlockState = deliveryBlockState.copy(
                        unloadedProducts = deliveryBlockState.unloadedProducts.map {
                            it.copy(editMode = false, editModeEnabled = false)
                        },
                        modifyingEnabled = false
                    )
                )
            }
        }

        // Shows the exception message as the description argument. If bulkStore failed because the
        // invoice id was missing, that message is "Missing receipt details".
        if (sendUnloadedItemsResult.isFailure) {
            val error = sendUnloadedItemsResult.exceptionOrNull()
            AppLogger.tag(TAG)
                .d("continue-print bulk-store failed error=${error?.message ?: "unknown"}")
            updateState {
                copy(
                    error = UnloadingMessage(
                        message = R.string.unloading_error,
                        description = R.string.unloading_error_descr,
                        descriptionArgs = listOf(error?.message.orEmpty())
                    ),
                )
            }
        }
        updateState { copy(isLoading = false) }
    }

    // Uses the RECEIPT_SYNC_RETRY type so that confirming the dialog reaches the sync restart in
    // onAction.
    private fun showReceiptSyncRetryDialog() {
        AppLogger.tag(TAG).d("invoice-sync show-retry-dialog=true")
        updateState {
            copy(
                error = UnloadingMessage(
                    UnloadingMessage.UnloadingMessageType.RECEIPT_SYNC_RETRY,
                    R.string.cant_print_invoice_title,
                    R.string.missing_receipt_details,
                    emptyList(),
                    R.string.retry
                )
            )
        }
    }

    // Without resetRetries, a sync that is already running is left alone and the call does
    // nothing. With resetRetries, the running sync is cancelled and a new one always starts. For
    // example, the retry dialog passes keepPrintIntent = true, so continuePrintAfterInvoiceSync
    // stays true. A reset with the default false clears it.
    internal fun startInvoiceIdSync(
        routeInfo: RouteInfo,
        resetRetries: Boolean,
        keepPrintIntent: Boolean = false
    ) {
        if (invoiceSyncJob?.isActive == true && !resetRetries) {
            AppLogger.tag(TAG).d(
                "invoice-sync skipped reason=already-active routeId=${routeInfo.routeId} destinationId=${routeInfo.addressModel.id}"
            )
            return
        }
        if (resetRetries) {
            invoiceSyncJob?.cancel()
            if (!keepPrintIntent) {
                continuePrintAfterInvoiceSync = false
            }
            AppLogger.tag(TAG).d(
                "invoice-sync reset routeId=${routeInfo.routeId} destinationId=${routeInfo.addressModel.id} keepPrintIntent=$keepPrintIntent"
            )
        }
        // InvoiceIdSyncRunner gets this view model and runs on Dispatchers.Default.
        invoiceSyncJob = viewModelScope.launch(Dispatchers.Default) {
            InvoiceIdSyncRunner(
                routeInfo = routeInfo,
                viewModel = this@DestinationArrivedViewModel
            ).run()
        }
    }

    // Builds the action list for one completion type from the contact's non-workflow actions plus
    // the workflow's done or fail actions. It then subscribes through the delivery-task API and
    // hands each emission to ActionsCollector along with the completion type. Cancelling the
    // previous job first keeps results from two completion types from mixing.
    private fun observeActions(
        routeInfo: RouteInfo,
        completionType: TaskCompletionType
    ) {
        deliveryActionsJob?.cancel()
        deliveryActionsJob = null
        deliveryActionsJob = viewModelScope.launch {
            val nonWorkflowActions = getNonWorkflowActionsUseCase(
                routeInfo.addressModel.contactId,
                completionType
            )

            val workflowActions = if (completionType == TaskCompletionType.COMPLETED)
                workflow.doneActions
            else workflow.failActions

            // Footer is dropped because it only supplies the label text that initializeInitialUi
            // reads, not a task to track. So is ErpDelivery, which carries no note: it is this
            // screen's delivery block, done once loading is completed (as the task block drops it).
            val allActions = (nonWorkflowActions + workflowActions)
                .filter { it !is DeliveryAction.Footer && it !is DeliveryAction.ErpDelivery }

            deliveryTaskApi.subscribeActions(
                routeId = routeInfo.routeId,
                destinationId = routeInfo.addressModel.id,
                deliveryActions = allActions,
                completionType = completionType
            )
                .collect(ActionsCollector(this@DestinationArrivedViewModel, completionType))

        }
    }

    // When the workflow has no PrintInvoice action in either list, the button is always visible.
    // When it has one, the button is visible only until the invoice has been printed.
    internal suspend fun isUnableToCompleteButtonVisible(actions: List<DeliveryActionState>): Boolean {
        val printInvoiceAction =
            workflow.doneActions.firstOrNull { it is DeliveryAction.PrintInvoice }
                ?: workflow.failActions.firstOrNull { it is DeliveryAction.PrintInvoice }
        return if (printInvoiceAction != null) {
            !isInvoicePrinted(actions)
        } else {
            true
        }
    }

    // Only the last PrintInvoice state counts. For example, [print completed=true, print
    // completed=false] gives false. With no PrintInvoice entry the result is also false.
    internal fun isInvoicePrinted(actionState: List<DeliveryActionState>): Boolean {
        return actionState.findLast { it.action is DeliveryAction.PrintInvoice }?.completed
            ?: false
    }

    // Runs for the whole life of viewModelScope and passes each result to
    // DateOfBirthResultCollector.
    private fun observeDateOfBirthResults() {
        viewModelScope.launch {
            deliveryTaskApi.dateOfBirthResults().collect(DateOfBirthResultCollector(this@DestinationArrivedViewModel))
        }
    }

    // Added and Changed events are treated the same way here, except for the flag passed on.
    private fun handleDeliveryTaskEvent(action: DestinationArrivedAction.OnDeliveryTaskEvent) {
        when (val event = action.event) {
            is DeliveryTaskEvent.Added -> {
                handleDeliveryAction(event.action, true)
            }

            is DeliveryTaskEvent.Changed -> {
                handleDeliveryAction(event.action, false)
            }
        }
    }

    // Only PrintInvoice actions trigger work, and every other action type is ignored.
    private fun handleDeliveryAction(actionState: DeliveryActionState, forceAdd: Boolean) =
        when (actionState.action) {
            is DeliveryAction.PrintInvoice -> {
                handlePrintInvoice()
            }

            else -> Unit
        }


    // Fails the destination: it sends the notes, clears the destination's product data, marks the
    // address FAILED and then emits CompleteDestination followed by Close. The note completion
    // type comes from whether the unable-to-complete panel is still visible. The address result is
    // only logged, so Close is emitted even when the status update fails.
    private fun handleUnableToCompleteDone() {
        val routeInfo = routeInfo ?: return
        viewModelScope.launch(Dispatchers.Default) {
            updateState { copy(isLoading = true) }
            deliveryTaskApi.sendNotes(
                routeInfo.routeId,
                routeInfo.addressModel.id,
                noteCompletionType = getNoteCompletionType(uiState.value.unableToCompleteVisible)
            )

            clearDataUseCase.clearProductDataAfterDestinationCompletion(
                routeInfo.routeId,
                routeInfo.addressModel.id
            )

            val result = updateAddressStatusUseCase(
                routeInfo.addressModel.id,
                Address.Status.FAILED,
                UpdateAddressStatus.UpdateMode.FULL
            )

            AppLogger.tag(TAG).d("addressResult $result")
            sendEvent(DestinationArrivedEvent.CompleteDestination)
            updateState { copy(isLoading = false) }
            sendEvent(DestinationArrivedEvent.Close)
        }
    }

    // Completes the destination. The PrintInvoice note is looked up by the action's display name,
    // or by an empty name when there is no print action. When a printed invoice exists,
    // continuePrint has already bulk-stored the items, so they are not sent again. If the bulk
    // store fails, an error is shown and the notes, status and data are left as they are.
    // isLoading is cleared on every path.
    private fun handleDone() {
        val routeInfo = routeInfo ?: return
        viewModelScope.launch(Dispatchers.Default) {
            updateState { copy(isLoading = true) }
            val printInvoiceAction =
                workflow.doneActions.filterIsInstance<DeliveryAction.PrintInvoice>().firstOrNull()
                    ?: workflow.failActions.filterIsInstance<DeliveryAction.PrintInvoice>().firstOrNull()
            val noteType = printInvoiceAction?.displayName.orEmpty()
            val invoiceNote = deliveryTaskApi.getNote(
                routeInfo.routeId,
                routeInfo.addressModel.id,
                WorkflowNoteType.PRINT_INVOICE,
                noteType
            )
            var bulkStoreSucceeded = true
            // Items are sent here only when no invoice was printed for this destination
            if (printInvoiceAction == null || invoiceNote == null) {
                val customer = getCustomerUseCase(routeInfo.addressModel.contactId).getOrNull()
                val customerRef = deliveryTaskApi.getCustomerRefId(
                    routeInfo.routeId,
                    routeInfo.addressModel.id
                ).getOrNull()
                val bulkStoreResult =
                    bulkStore(
                        routeInfo,
                        customerRef,
                        customer
                    )
                bulkStoreResult.exceptionOrNull()?.let {
                    updateState {
                        copy(
                            error = UnloadingMessage(
                                message = R.string.unloading_error,
                                description = R.string.unloading_error_descr,
                                descriptionArgs = listOf(it.message.orEmpty())
                            ),
                        )
                    }
                }
                bulkStoreSucceeded = bulkStoreResult.isSuccess
            }
            if (bulkStoreSucceeded) {
                deliveryTaskApi.sendNotes(
                    routeInfo.routeId,
                    routeInfo.addressModel.id,
                    noteCompletionType = getNoteCompletionType(uiState.value.unableToCompleteVisible)
                )
                // After the notes are sent, any FAILED and SKIPPED notes for this destination are
                // removed so that only the completed outcome remains.
                clearDataUseCase.clearNotesForCompletionType(
                    routeInfo.routeId,
                    routeInfo.addressModel.id,
                    TaskCompletionType.FAILED
                )
                clearDataUseCase.clearNotesForCompletionType(
                    routeInfo.routeId,
                    routeInfo.addressModel.id,
                    TaskCompletionType.SKIPPED
                )

                // The address status is updated before the product data is cleared, and its result
                // is only logged.
                val result = updateAddressStatusUseCase(
                    routeInfo.addressModel.id,
                    Address.Status.COMPLETED,
                    UpdateAddressStatus.UpdateMode.FULL
                )

                clearDataUseCase.clearProductDataAfterDestinationCompletion(
                    routeInfo.routeId,
                    routeInfo.addressModel.id
                )
                AppLogger.tag(TAG).d("addressResult $result")
                sendEvent(DestinationArrivedEvent.CompleteDestination)
                sendEvent(DestinationArrivedEvent.Close)
            }
            updateState { copy(isLoading = false) }
        }
    }

    // Only forwards a request to the screen and changes no state.
    private fun handleStartUnloading() {
        sendEvent(DestinationArrivedEvent.StartUnloading)
    }

    // Responds to a PrintInvoice task action by showing a dialog; it never prints directly. A
    // missing stored invoice id leads to the retry dialog. Otherwise the dialog depends on the
    // flags. For example, with loadingCompleted true, products unloaded and mandatory tasks
    // incomplete, the user sees the mandatory-incomplete OK dialog. Only INVOICE_WARNING offers
    // Continue, and confirming it runs continuePrint.
    private fun handlePrintInvoice() {
        val routeInfo = routeInfo ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val invoiceIdData = getInvoiceIdUseCase.getStored(
                routeInfo.routeId,
                routeInfo.addressModel.id
            )
            val hasInvoiceIdData = invoiceIdData != null
            AppLogger.tag(TAG).d(
                "print-invoice clicked routeId=${routeInfo.routeId} destinationId=${routeInfo.addressModel.id} hasReceiptData=$hasInvoiceIdData"
            )
            if (invoiceIdData == null) {
                continuePrintAfterInvoiceSync = true
                AppLogger.tag(TAG)
                    .d("print-invoice blocked reason=receipt-sync-failed showRetryDialog=true")
                showReceiptSyncRetryDialog()
                return@launch
            }
            // Checks whether anything has been unloaded for this destination, route and contact.
            val isProductsUnloaded = observeUnloadedProductsUseCase.isSomethingUnloaded(
                routeId = routeInfo.routeId,
                destinationId = routeInfo.addressModel.id,
                destinationContactId = routeInfo.addressModel.contactId
            )
            val warningType: UnloadingMessage.UnloadingMessageType
            val titleRes: Int
            val descriptionRes: Int
            val ok: Int
            val cancel: Int?
            when {
                // Because allActionForInvoiceCompleted already requires loadingCompleted, this
                // first case needs loading done, mandatory tasks done and at least one product
                // unloaded.
                allActionForInvoiceCompleted() && isProductsUnloaded -> {
                    warningType = UnloadingMessage.UnloadingMessageType.INVOICE_WARNING
                    titleRes = R.string.warn_before_invoice_title
                    descriptionRes = R.string.warn_before_invoice
                    cancel = R.string.cancel
                    ok = R.string.continue_txt
                }

                uiState.value.deliveryBlockState.loadingCompleted &&
                    isProductsUnloaded &&
                    !allMandatoryTaskForInvoiceCompleted -> {
                    warningType = UnloadingMessage.UnloadingMessageType.GENERIC_MESSAGE
                    titleRes = R.string.mandatory_incomplete_title
                    descriptionRes = R.string.mandatory_incomplete
                    cancel = null
                    ok = R.string.btn_ok
                }

                // Any destination where loading is not completed or nothing is unloaded ends here,
                // whatever the state of the mandatory tasks.
                !uiState.value.deliveryBlockState.loadingCompleted ||
                    !isProductsUnloaded -> {
                    warningType = UnloadingMessage.UnloadingMessageType.GENERIC_MESSAGE
                    titleRes = R.string.nothing_to_print_title
                    descriptionRes = R.string.nothing_to_print
                    cancel = null
                    ok = R.string.btn_ok
                }

                else -> {
                    warningType = UnloadingMessage.UnloadingMessageType.GENERIC_MESSAGE
                    titleRes = -1
                    descriptionRes = -1
                    cancel = null
                    ok = R.string.btn_ok
                }
            }
            updateState {
                copy(
                    error = UnloadingMessage(
                        warningType,
                        titleRes,
                        descriptionRes,
                        emptyList(),
                        ok,
                        cancel
                    )
                )
            }
            AppLogger.tag(TAG).d(
                "print-invoice warning-dialog type=$warningType titleRes=$titleRes messageRes=$descriptionRes"
            )
        }
    }

    // Updates only when the progress differs from the stored value and no body scroll is held in
    // lastBodyScroll.
    private fun handleBodyScrollProgressChanged(action: DestinationArrivedAction.BodyProgressChanged) {
        if (action.progress != uiState.value.bodyScrollProgress && lastBodyScroll == null) {
            updateState { copy(bodyScrollProgress = action.progress) }
        }
    }

    // Uses the same rule as body scrolling, guarded by lastHeaderScroll.
    private fun handleHeaderScrollProgressChanged(action: DestinationArrivedAction.HeaderScrollChange) {
        if (action.progress != uiState.value.headerScrollProgress) {
            if (lastHeaderScroll == null) {
                updateState { copy(headerScrollProgress = action.progress) }
            }
        }
    }

    // Looks the product up by id and removes that unloaded entry for the current route and
    // destination. If the lookup fails, nothing happens and no message is shown.
    private fun handleRemoveProduct(action: DestinationArrivedAction.RemoveProduct) {
        val routeInfo = routeInfo ?: return
        viewModelScope.launch(Dispatchers.Default) {
            findProductByIdCase(action.productId).onSuccess {
                changeUnloadedProductUseCase.remove(
                    it,
                    action.unloadedUuid,
                    routeInfo.routeId,
                    routeInfo.addressModel.id.toString()
                )
            }
        }
    }

    // A positive delta adds one item within config.maxQuantityPerItem. Reaching that limit shows
    // the quantity-exceeded dialog, and other add failures are ignored. A zero or negative delta
    // subtracts one item.
    private fun handleChangeQuantity(
        productId: ProductId,
        unloadedUuid: String,
        quantityDelta: Int
    ) {
        val routeInfo = routeInfo ?: return
        viewModelScope.launch(Dispatchers.Default) {
            findProductByIdCase(productId).onSuccess { product ->
                if (quantityDelta > 0) {
                    changeUnloadedProductUseCase.add(
                        product,
                        unloadedUuid,
                        routeInfo.routeId,
                        routeInfo.addressModel.id.toString(),
                        routeInfo.addressModel.contactId,
                        config.maxQuantityPerItem
                    ).onFailure { e ->
                        if (e is MaxQuantityExceeded) {
                            showQuantityExceeded(e.maxQuantity)
                        }
                    }
                } else {
                    changeUnloadedProductUseCase.sub(
                        product,
                        unloadedUuid,
                        routeInfo.routeId,
                        routeInfo.addressModel.id.toString()
                    )
                }
            }
        }
    }

    // Clears the pending text and edit mode before launching. This way a later TouchDetected or
    // quantity click cannot commit the same text a second time. The new quantity is checked
    // against config.maxQuantityPerItem, just as adding is.
    private fun handleEditQuantity(productId: ProductId, unloadedUuid: String, quantity: Int) {
        val routeInfo = routeInfo ?: return
        editingQuantityValue = null
        setItemEditMode(null, null)
        viewModelScope.launch(Dispatchers.Default) {
            findProductByIdCase(productId).onSuccess {
                changeUnloadedProductUseCase.setQuantity(
                    quantity,
                    it,
                    unloadedUuid,
                    routeInfo.routeId,
                    routeInfo.addressModel.id.toString(),
                    routeInfo.addressModel.contactId,
                    config.maxQuantityPerItem
                ).onFailure { e ->
                    if (e is MaxQuantityExceeded) {
                        showQuantityExceeded(e.maxQuantity)
                    }
                }
            }
        }
    }

    // Only stores the text. It is parsed later, when the edit is committed.
    private fun handleQuantityTextChanged(action: DestinationArrivedAction.QuantityTextChanged) {
        editingQuantityValue = QuantityValue(
            action.productId,
            action.unloadedUuid,
            quantityText = action.text
        )
    }

    // Commits the previous item's pending edit first. That commit clears edit mode, and
    // setItemEditMode then opens the newly clicked item.
    private fun handleQuantityClick(action: DestinationArrivedAction.QuantityClicked) {
        handleEditingQuantity()
        setItemEditMode(action.productId, action.unloadedUuid)
    }

    // Text that parses as an integer, such as "12", is committed as 12. Text such as "", "1.5" or
    // a number beyond the Int range gives null and is discarded without a message.
    private fun handleEditingQuantity() {
        editingQuantityValue?.let {
            val quantity = it.quantityText.toIntOrNull()
            if (quantity != null) {
                handleEditQuantity(it.productId, it.unloadedUuid, quantity)
            } else {
                editingQuantityValue = null
            }
        }
    }

    // Returns true when editing is allowed. Otherwise it shows the edit-disabled warning and
    // returns false.
    private fun checkModifyingEnabled(): Boolean {
        return if (!uiState.value.deliveryBlockState.modifyingEnabled) {
            updateState {
                copy(
                    error = UnloadingMessage(
                        message = R.string.warning,
                        description = R.string.edit_disabled_descr,
                        descriptionArgs = emptyList()
                    )
                )
            }
            false
        } else {
            true
        }
    }

    // Refuses to send anything until an invoice id is stored for this route and destination, and
    // returns a failure so that callers show the unloading error. The customer reference and the
    // customer may both be null.
    private suspend fun bulkStore(
        routeInfo: RouteInfo,
        customerRef: CustomerRef?,
        customer: Customer?
    ): Result<Unit> {
        val invoiceId = getInvoiceIdUseCase.getStored(
            routeId = routeInfo.routeId,
            destinationId = routeInfo.addressModel.id
        )
        if (invoiceId == null) {
            AppLogger.tag(TAG).d(
                "bulk-store blocked reason=missing-receipt routeId=${routeInfo.routeId} destinationId=${routeInfo.addressModel.id}"
            )
            return Result.failure(RuntimeException("Missing receipt details"))
        }
        AppLogger.tag(TAG).d(
            "bulk-store proceed routeId=${routeInfo.routeId} destinationId=${routeInfo.addressModel.id}"
        )
        return sendUnloadedItemsUseCase(
            routeInfo.routeId,
            routeInfo.addressModel.id,
            routeInfo.addressModel.contactId,
            customerRef,
            customer
        )
    }

    // Sets edit mode on the one product whose id and unloaded uuid both match, and turns it off
    // for all others. A null productId turns it off everywhere. For example, clicking item B while
    // A is open gives A false and B true. State is only written when at least one flag changes.
    private fun setItemEditMode(productId: ProductId?, unloadedUuid: String?) {
        val productsState = uiState.value.deliveryBlockState
        lastProductEditMode = EditModeItem(productId, unloadedUuid)
        var stateChanged = false
        val products = productsState.unloadedProducts.map {
            val newState = productId?.let { previousProductId ->
                it.id == previousProductId &&
                    it.unloadedProductUuid == unloadedUuid
            } ?: false
            stateChanged = stateChanged || it.editMode != newState
            it.copy(editMode = newState)
        }
        if (stateChanged) {
            updateState {
                copy(
                    deliveryBlockState = productsState.copy(unloadedProducts = products)
                )
            }
        }
    }

    private fun showNoPriceForCustomer() {
        updateState {
            copy(
                error = UnloadingMessage(
                    message = R.string.no_price,
                    description = R.string.no_price_descr,
                    descriptionArgs = emptyList()
                )
            )
        }
    }

    // The maximum is passed as the argument to the description string.
    private fun showQuantityExceeded(maxQuantity: Int) {
        updateState {
            copy(
                error = UnloadingMessage(
                    message = R.string.max_exceeded,
                    description = R.string.max_exceeded_descr,
                    descriptionArgs = listOf(maxQuantity)
                )
            )
        }
    }

    // Returns null when printing may go ahead: loading is completed and all mandatory tasks are
    // done. Otherwise it returns the mandatory-incomplete message, or the nothing-to-print message
    // when loading is not completed. Unlike handlePrintInvoice, it checks neither the unloaded
    // products nor the stored invoice id.
    private fun getPrintInvoiceBlockingMessage(): UnloadingMessage? {
        val loadingCompleted = uiState.value.deliveryBlockState.loadingCompleted
        return when {
            allActionForInvoiceCompleted() && loadingCompleted -> null
            loadingCompleted && !allMandatoryTaskForInvoiceCompleted -> {
                UnloadingMessage(
                    message = R.string.mandatory_incomplete_title,
                    description = R.string.mandatory_incomplete,
                    descriptionArgs = emptyList()
                )
            }

            else -> {
                UnloadingMessage(
                    message = R.string.nothing_to_print_title,
                    description = R.string.nothing_to_print,
                    descriptionArgs = emptyList()
                )
            }
        }
    }

    // True only when loading is completed and allMandatoryTaskForInvoiceCompleted has been set.
    private fun allActionForInvoiceCompleted() =
        uiState.value.deliveryBlockState.loadingCompleted &&
            allMandatoryTaskForInvoiceCompleted

    // Decides who handles a delivery-task event. For PrintInvoice, a blocking message is shown at
    // once and reported as BlockedByErpDialog; otherwise the result is HandleInErp. Every other
    // action is left to the delivery task.
    fun decideDeliveryTaskEvent(event: DeliveryTaskEvent): DeliveryTaskEventDecision {
        val deliveryAction = when (event) {
            is DeliveryTaskEvent.Added -> event.action.action
            is DeliveryTaskEvent.Changed -> event.action.action
        }
        return when (deliveryAction) {
            is DeliveryAction.PrintInvoice -> {
                val erpBlockingMessage = getPrintInvoiceBlockingMessage()
                if (erpBlockingMessage != null) {
                    updateState { copy(error = erpBlockingMessage) }
                    DeliveryTaskEventDecision.BlockedByErpDialog
                } else {
                    DeliveryTaskEventDecision.HandleInErp
                }
            }

            else -> DeliveryTaskEventDecision.LetDeliveryTaskHandle
        }
    }

    // Launching on viewModelScope lets the caller return at once, even while send waits for a
    // collector on the rendezvous channel.
    private fun sendEvent(event: DestinationArrivedEvent) {
        viewModelScope.launch {
            _events.send(event)
        }
    }

    // The three possible results of decideDeliveryTaskEvent.
    sealed interface DeliveryTaskEventDecision {
        data object BlockedByErpDialog : DeliveryTaskEventDecision
        data object HandleInErp : DeliveryTaskEventDecision
        data object LetDeliveryTaskHandle : DeliveryTaskEventDecision
    }

    private companion object {
        /**
         * Used as the log tag for every message in this class.
         */
        const val TAG = "ErpDelivery"

        /**
         * Drops the "First Name" and "Last Name" fields, because onRouteUpdated already shows the
         * name from the address fields. Each remaining entry keeps its key and value and is
         * flagged when the value looks like a web URL.
         */
        private fun mapVisibleCustomerFieldsToCustomData(
            fields: Map<String, String>
        ): List<DataPanelCustomDataEntry> {
            val customerFieldsExcludedFromDataPanel = listOf(
                "First Name",
                "Last Name"
            )
            return fields
                .filterKeys { fieldName ->
                    fieldName !in customerFieldsExcludedFromDataPanel
                }
                .map { (name, value) ->
                    DataPanelCustomDataEntry(
                        key = name,
                        value = value,
                        isHttpUrl = isValidHttpUrl(value)
                    )
                }
        }

        /**
         * matches() requires the whole value to fit WEB_URL, so text with extra words around a
         * link is not flagged.
         */
        private fun isValidHttpUrl(value: String): Boolean =
            Patterns.WEB_URL.matcher(value).matches()

    }
}
