/*
 * Drives a screen for unloading products at a route stop. When the route reported to
 * onRouteUpdated carries a new route id, the code collects that address's unloaded product counts
 * and turns each emission into list items, positive and negative totals and a price sum in the UI
 * state. User actions come in through onAction and go to handlers that look up the product or the
 * customer on Dispatchers.Default and then call the change or unload use cases; price and
 * maximum-quantity failures become an error message in state. One-off events go through a channel
 * exposed as a flow, and quantity editing is held in two fields that are committed or cleared
 * before another item enters edit mode.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.multipackagedelivery.data.repository.unloading.NoPricesForCustomer
import com.velteza.multipackagedelivery.data.usecase.customers.GetCustomerUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.ChangeUnloadedProductUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.FindProductByIdUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.FindProductByLabelCodeUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.GetProductsUseCase
import com.velteza.multipackagedelivery.data.usecase.unloading.MaxQuantityExceeded
import com.velteza.multipackagedelivery.data.usecase.unloading.ObserveUnloadedProductsUseCase
import com.velteza.multipackagedelivery.presentation.base.ErpBaseViewModel
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.UnloadingMessage
import com.velteza.multipackagedelivery.utils.SoundUtils
import com.velteza.multipackagedelivery.utils.VibrateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * The four assisted arguments come from Factory for each screen and Hilt supplies the rest;
 * addressId goes only to the base class, while maxQuantityPerItem is passed to every add and
 * setQuantity call.
 */
@HiltViewModel(assistedFactory = UnloadingViewModel.Factory::class)
class UnloadingViewModel @AssistedInject constructor(
    private val getProductsUseCase: GetProductsUseCase,
    private val findProductByLabelCodeUseCase: FindProductByLabelCodeUseCase,
    private val findProductByIdCase: FindProductByIdUseCase,
    private val changeUnloadedProductUseCase: ChangeUnloadedProductUseCase,
    private val observeProductsUseCase: ObserveUnloadedProductsUseCase,
    private val getCustomerUseCase: GetCustomerUseCase,
    private val vibrateUtils: VibrateUtils,

    observeRouteUseCase: ObserveRouteUseCase,
    locationUseCase: LocationUseCase,

    @Assisted addressId: Long,

    @Assisted val maxQuantityPerItem: Int,

    @Assisted val screenHeader : String,

    @Assisted val scannerEnabled : Boolean,
) : ErpBaseViewModel<UnloadingState, UnloadingAction>(
    locationUseCase = locationUseCase,
    observeRouteUseCase = observeRouteUseCase,
    addressId = addressId
)  {
    @AssistedFactory
    interface Factory {
        fun create(
            addressId: Long,
            maxQuantityPerItem: Int,
            screenHeader: String,
            scannerEnabled : Boolean,
        ): UnloadingViewModel
    }
    /**
     * Holds text typed into a quantity field with its product and unloaded uuid, not yet written
     * anywhere; handleEditingQuantity commits it on touch, done or another quantity click, and it
     * is dropped on commit or when the text is not a number.
     */
    private var editingQuantityValue : QuantityValue? = null
    /**
     * Remembers the item in edit mode so that when observeProducts rebuilds the list from a new
     * emission, that same item keeps editMode true.
     */
    internal var lastProductEditMode : EditModeItem? = null
    /**
     * Route id currently being observed; it stays null until the first onRouteUpdated, and
     * handlers that read it return early while it is null.
     */
    private var routeId : String? = null
    /**
     * A channel built with no arguments has no buffer, so send suspends until a collector takes
     * the event; receiveAsFlow hands each event to one collector only.
     */
    private val _events = Channel<UnloadingEvent>()
    val events = _events.receiveAsFlow()

    /**
     * Starts as a SupervisorJob with no parent, so the first cancel in onRouteUpdated has a job to
     * cancel.
     */
    private var observeJob: Job = SupervisorJob()

    init {
        observeRoute()
    }

    /**
     * Built fresh on each read; scannerEnabled and screenHeader are copied from the assisted
     * arguments.
     */
    override val initialState: UnloadingState get() {
        return UnloadingState(
            emptyList(), emptyList(), false,
            UnloadedCount(0, 0), 0.0, scannerEnabled, false, false,
            cameraPermissionRequested = false,
            showLabelCodeError = false,
            screenHeader = screenHeader
        )
    }

    /**
     * Flags the request before sending RequestCameraPermission, so a denial triggers the request
     * only once: the first denial with the scanner enabled sets cameraPermissionRequested and
     * sends the event, while a second denial finds the flag set and only records granted=false.
     */
    private fun onCameraPermissionResult(granted: Boolean){
        updateState {
            copy(cameraPermissionGranted = granted)
        }
        if (!granted && !uiState.value.cameraPermissionRequested && scannerEnabled) {
            updateState {
                copy(cameraPermissionRequested = true)
            }
            sendEvent(UnloadingEvent.RequestCameraPermission)
        }
    }

    /**
     * Only a change of route id restarts observation, and updates for the same route do nothing
     * here; the new SupervisorJob is a child of viewModelScope's job, so clearing the view model
     * also ends the collector.
     */
    override fun onRouteUpdated(routeInfo: RouteInfo) {
        if(routeId != routeInfo.routeId){
            routeId = routeInfo.routeId
            AppLogger.tag("ErpDelivery").d("start observing products")
            observeJob.cancel()
            observeJob = SupervisorJob(viewModelScope.coroutineContext[Job])
            // This launch only calls observeProducts, which launches its own coroutine in
            // viewModelScope under observeJob, so cancelling observeJob stops the collection.
            CoroutineScope(Dispatchers.Default + observeJob).launch {
                observeProducts(
                    routeId = routeInfo.routeId,
                    addressId = routeInfo.addressModel.id,
                    destinationContactId = routeInfo.addressModel.contactId
                )
            }
        }
    }

    /**
     * Each emission recomputes all items and totals from scratch instead of adjusting the previous
     * state.
     */
    private fun observeProducts(routeId: String, addressId: Long, destinationContactId: Long){
        viewModelScope.launch(observeJob){
            observeProductsUseCase.invoke(
                routeId, addressId.toString(),
                destinationContactId
                ).collect{ unloadedProductCounts ->
                var addedQuantity = 0
                var removedQuantity = 0
                var price = 0.0
                val products = unloadedProductCounts.map { unloadedProductCount ->
                    if(unloadedProductCount.quantity > 0){
                        addedQuantity += unloadedProductCount.quantity
                    }else{
                        removedQuantity += unloadedProductCount.quantity
                    }
                    // Negative lines subtract from the total: 3 items at 2.0 and -2 items at 1.5
                    // give 6.0 - 3.0 = 3.0.
                    price += unloadedProductCount.quantity * unloadedProductCount.appliedPrice.unitPrice
                    ProductItemState(
                        quantity = unloadedProductCount.quantity,
                        name = unloadedProductCount.product.name,
                        priceString = "$"+ ProductItemState.getFormattedPrice(unloadedProductCount.appliedPrice.unitPrice) + "  "+ unloadedProductCount.product.packagingFullName,
                        editMode = lastProductEditMode?.let { editModeItem ->
                            editModeItem.productId == unloadedProductCount.product.id &&
                                    editModeItem.unloadedUuid == unloadedProductCount.uuid
                        } == true,
                        maxQuantityPerItem = maxQuantityPerItem,
                        unloadedProductUuid = unloadedProductCount.uuid,
                        id = unloadedProductCount.product.id,
                        closeMenuEventId = System.currentTimeMillis()
                    )
                }
                updateState { val state = this
                    state.copy(
                        scannedProducts = products,
                        unloadedProductsCount = UnloadedCount(
                            positive = addedQuantity,
                            negative = removedQuantity
                        ),
                        totalPrice = price
                    )
                }
            }
        }

    }

    /**
     * Only the sign of quantityDelta matters: a positive value adds through the use case with the
     * max-quantity check, and zero or negative subtracts. It returns silently if the route or
     * address is not known yet, and a failed product lookup is ignored.
     */
    private fun handleChangeQuantity(productId : ProductId, unloadedUuid: String, quantityDelta : Int){
        val routeId = routeId ?: return
        val routeInfo = routeInfo ?: return
        val destinationId = routeInfo.addressModel?.id?.toString() ?: return
        viewModelScope.launch(Dispatchers.Default){
            findProductByIdCase(productId)
                .onSuccess { product ->
                    if(quantityDelta > 0){
                        changeUnloadedProductUseCase.add(
                            productModel = product,
                            unloadedUuid = unloadedUuid,
                            routeId = routeId,
                            destinationId = destinationId,
                            destinationContactId = routeInfo.addressModel.contactId,
                            maxQuantityPerItem = maxQuantityPerItem
                        ).onSuccess {
                            // Sent directly rather than through sendEvent, so this coroutine waits
                            // here until a collector receives the event.
                            _events.send(UnloadingEvent.ProductUnloaded)
                        }.onFailure {
                            handleAddError(it)
                        }
                    }else{
                        // The result of sub is not inspected, so a failed decrement shows nothing.
                        changeUnloadedProductUseCase.sub(
                            productModel = product,
                            unloadedUuid = unloadedUuid,
                            routeId = routeId,
                            destinationId = destinationId,
                        )
                    }
                }
        }
    }

    /**
     * Clears the pending text and every edit-mode flag before the write, then sets an absolute
     * quantity; the route id comes from routeInfo rather than from the routeId field.
     */
    private fun handleEditQuantity(productId : ProductId, unloadedUuid: String, quantity : Int){
        val routeInfo = routeInfo ?: return
        editingQuantityValue = null
        setItemEditMode(null, null)
        viewModelScope.launch(Dispatchers.Default){
            findProductByIdCase(productId)
                .onSuccess { product ->
                    changeUnloadedProductUseCase.setQuantity(
                        quantity = quantity,
                        productModel = product,
                        unloadedUuid = unloadedUuid,
                        routeId = routeInfo.routeId,
                        destinationId = routeInfo.addressModel.id.toString(),
                        destinationContactId = routeInfo.addressModel.contactId,
                        maxQuantityPerItem = maxQuantityPerItem
                    ).onFailure {
                        handleAddError(it)
                    }
                }
        }
    }

    /**
     * Text such as "" or "3a" clears edit mode and discards the value without writing; "5" goes to
     * handleEditQuantity, which clears both as well. With nothing pending, nothing happens.
     */
    private fun handleEditingQuantity(){
        editingQuantityValue?.let {
            // The early return hands back setItemEditMode's Unit, which leaves the function, and
            // also clears the pending value.
            val value = it.quantityText.toIntOrNull() ?: return setItemEditMode(null, null).also {
                editingQuantityValue = null
            }
            handleEditQuantity(it.productId, it.unloadedUuid, value)
        }
    }

    /**
     * Only these two failure types reach the user; any other throwable is dropped.
     */
    private fun handleAddError(ex : Throwable){
        if(ex is NoPricesForCustomer){
            showNoPriceForCustomer()
        }else if(ex is MaxQuantityExceeded){
            showQuantityExceeded(ex.maxQuantity)
        }
    }

    /**
     * Runs a chain: customer from the address contact, then the product by label code for that
     * customer, then unload. Beep and vibration happen once the product is found, before the
     * unload result is known. A failure of either lookup plays the warning and sets
     * showLabelCodeError, while an unload failure goes only to handleAddError.
     */
    private fun handleLabelCodeRecognized(text : String){
        val routeInfo = routeInfo ?: return
        val routeId = routeId ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val id = routeInfo.addressModel.id
            getCustomerUseCase(routeInfo.addressModel.contactId).onSuccess { customer ->
                findProductByLabelCodeUseCase(
                    labelCode = text,
                    customerId = customer.id
                ).onSuccess { product ->
                    SoundUtils.playBeepSound()
                    vibrateUtils.vibratePhone()
                    changeUnloadedProductUseCase
                        .unloadProduct(product, routeId, id.toString(), routeInfo.addressModel.contactId)
                        .onFailure {
                            handleAddError(it)
                        }
                }.onFailure {
                    SoundUtils.playWarningSound()
                    vibrateUtils.vibratePhone()
                    updateState {
                        copy(
                            showLabelCodeError = true
                        )
                    }
                }
            }.onFailure {
                SoundUtils.playWarningSound()
                vibrateUtils.vibratePhone()
                updateState {
                    copy(
                        showLabelCodeError = true
                    )
                }
            }
        }
    }


    /**
     * BarcodeError and BackClicked are accepted but do nothing here.
     */
    override fun onAction(action: UnloadingAction) {
        when(action){
            is UnloadingAction.AddProduct -> handleChangeQuantity(
                productId = action.productId,
                unloadedUuid = action.unloadedUuid,
                quantityDelta = 1
            )
            is UnloadingAction.BarcodeError -> Unit
            UnloadingAction.BackClicked -> Unit
            is UnloadingAction.LabelCodeRecognized -> handleLabelCodeRecognized(action.text)
            // Flips lightOn based on the current state value.
            UnloadingAction.LightClicked -> updateState { copy(lightOn = !uiState.value.lightOn) }
            is UnloadingAction.QuantityChanged -> handleEditQuantity(
                productId = action.productId,
                unloadedUuid = action.unloadedUuid,
                quantity = action.quantity
            )

            is UnloadingAction.QuantityTextChanged -> handleQuantityTextChanged(action)
            is UnloadingAction.RemoveProduct -> handleRemoveProduct(action)
            is UnloadingAction.SearchTextChanged -> handleSearchProductByName(action.text)
            // The order matters: the pending quantity text must be read and committed before
            // setItemEditMode clears edit mode, and only then is CloseScreen sent.
            UnloadingAction.UnloadingDone -> {
                handleEditingQuantity()
                setItemEditMode(null, null)
                sendEvent(UnloadingEvent.CloseScreen)
            }
            UnloadingAction.ResetDialog -> updateState { copy(
                error = null
            ) }

            is UnloadingAction.SubProduct -> handleChangeQuantity(
                action.productId, action.unloadedUuid, -1)
            is UnloadingAction.UnloadProduct -> handleUnloadProduct(action.productId)
            // Any touch hides the label-code error and commits or discards the pending quantity
            // edit.
            UnloadingAction.TouchDetected -> {
                updateState {
                    copy(showLabelCodeError = false)
                }
                handleEditingQuantity()
                setItemEditMode(null, null)
            }

            is UnloadingAction.QuantityClicked -> {
                // Commits the typed text for the previously edited item before the clicked item
                // becomes the one in edit mode.
                handleEditingQuantity()
                handleQuantityClick(action)
            }
            is UnloadingAction.CameraPermissionResult -> onCameraPermissionResult(action.granted)
        }
    }

    private fun handleQuantityClick(action: UnloadingAction.QuantityClicked){
        setItemEditMode(action.productId, action.unloadedUuid)
    }

    /**
     * Only stores the latest text, replacing any earlier value; nothing is written until a commit.
     */
    private fun handleQuantityTextChanged(action : UnloadingAction.QuantityTextChanged){
        editingQuantityValue = QuantityValue(
            productId = action.productId,
            unloadedUuid = action.unloadedUuid,
            quantityText = action.text
        )
    }

    /**
     * Deletes an unloaded line by product and uuid; a failed product lookup or removal shows
     * nothing.
     */
    private fun handleRemoveProduct(action: UnloadingAction.RemoveProduct){
        val routeId = routeId ?: return
        val routeInfo = routeInfo ?: return
        val addressModel = routeInfo.addressModel ?: return
        viewModelScope.launch(Dispatchers.Default){
            findProductByIdCase(action.productId).onSuccess {
                changeUnloadedProductUseCase.remove(
                    productModel = it,
                    unloadedUuid = action.unloadedUuid,
                    routeId = routeId,
                    destinationId = addressModel.id.toString()
                )
            }
        }
    }

    /**
     * Lists every product for the address's customer and resets showNotFound; if the customer
     * lookup fails, the state is left unchanged.
     */
    internal fun showAllSearchProducts(){
        val routeInfo = routeInfo ?: return
        viewModelScope.launch(Dispatchers.Default) {
            getCustomerUseCase(routeInfo.addressModel.contactId).onSuccess { customer ->
                val products = getProductsUseCase.getAllProductsForCustomer(customer.id).map {
                    SearchProductItemState(
                        id = it.id,
                        name = it.name,
                        productCode = it.productCode
                    )
                }
                updateState {
                    copy(
                        searchProducts = products,
                        showNotFound = false
                    )
                }
            }
        }
    }

    /**
     * Empties the search list and raises the not-found flag.
     */
    internal fun showNotFound(){
        updateState { copy(
            searchProducts = emptyList(),
            showNotFound = true
        ) }
    }

    /**
     * Sending is launched because the send suspends until a collector receives the event; that
     * keeps callers such as onAction from waiting.
     */
    private fun sendEvent(event:  UnloadingEvent){
        viewModelScope.launch {
            _events.send(event)
        }
    }

    /**
     * Empty text shows the full product list instead of a name search.
     */
    private fun handleSearchProductByName(text: String) {
        val routeInfo = routeInfo ?: return
        viewModelScope.launch(Dispatchers.Default) {
            if (text.isEmpty()) {
                // showAllSearchProducts starts its own coroutine, so this one ends right away.
                showAllSearchProducts()
                return@launch
            }
            getCustomerUseCase(routeInfo.addressModel.contactId).onSuccess { customer ->
                getProductsUseCase.getProductsByName(text, customer.id).onSuccess {
                    val result = it.map {
                        SearchProductItemState(
                            id = it.id,
                            name = it.name,
                            productCode = it.productCode
                        )
                    }
                    updateState {
                        copy(
                            searchProducts = result,
                            showNotFound = false
                        )
                    }
                }.onFailure {
                    // A failed name search and a failed customer lookup both end in an empty
                    // result with showNotFound=true.
                    showNotFound()
                }
            }.onFailure {
                showNotFound()
            }
        }
    }

    /**
     * maxQuantity is passed as the argument for the description string.
     */
    private fun showQuantityExceeded(maxQuantity : Int) {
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

    /**
     * Carries no description arguments.
     */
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

    /**
     * Unloads one unit of a chosen search result without an unloaded uuid, unlike
     * handleChangeQuantity; on success it sends ProductUnloaded, and price or quantity failures go
     * to handleAddError.
     */
    private fun handleUnloadProduct(productId : ProductId) {
        val routeInfo = routeInfo ?: return
        viewModelScope.launch(Dispatchers.Default) {
            findProductByIdCase(productId).onSuccess { product ->
                changeUnloadedProductUseCase.unloadProduct(
                    productModel = product,
                    routeId = routeInfo.routeId,
                    destinationId = routeInfo.addressModel.id.toString(),
                    destinationContactId = routeInfo.addressModel.contactId
                ).onSuccess {
                    _events.send(UnloadingEvent.ProductUnloaded)
                }.onFailure {
                    handleAddError(it)
                }
            }
        }
    }

    /**
     * The edit target is recorded even when the list is empty, so the next emission in
     * observeProducts applies it. Passing nulls clears every flag because productId?.equals gives
     * null, which is not true.
     */
    private fun setItemEditMode(productId : ProductId?, unloadedUuid: String?){
        val products = uiState.value.scannedProducts
        lastProductEditMode = EditModeItem(productId, unloadedUuid)
        var shouldChange = false
        val mappedProducts = products.map { state ->
            val newValue = productId?.equals(state.id) == true && state.unloadedProductUuid == unloadedUuid
            // State is replaced only if at least one flag changes: with A in edit mode and B not,
            // choosing B flips both and updates; choosing A again changes nothing and skips the
            // update.
            if(!shouldChange){
                shouldChange = newValue != state.editMode
            }
            state.copy(editMode = newValue)
        }
        if(shouldChange){
            updateState { val state = this
                state.copy(
                    scannedProducts = mappedProducts
                )
            }
        }
    }
}
