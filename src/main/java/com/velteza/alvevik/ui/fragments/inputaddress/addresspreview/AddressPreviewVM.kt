/*
 * Backs the screen that previews, adds, edits or deletes one route address. It keeps the form
 * values as LiveData, fills them from an Address passed in the arguments Bundle, and writes them
 * back onto that same Address object before it is saved. setArguments must run first; until then
 * currentAddress is null and add, edit and delete do nothing. Add and edit first validate the
 * phone number, then check connectivity (Preview state stays local and skips this), then check for
 * duplicate names in the repository's current route. Repository Singles run on the io scheduler
 * with results on the main thread. Results go to the fragment as one-shot events, and request-work
 * events are completed later through the process*ServerResponse methods.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.addresspreview

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.AddEditAddressToRouteResultType
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.AddressStopType
import com.velteza.alvevik.repositories.AddressRepository
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Constants
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.SharedPreferencesSecurity
import com.velteza.alvevik.utils.SingleEvent
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.utils.extensions.isValidPhoneNumber
import com.velteza.alvevik.utils.extensions.splitIntoTwoParts
import com.velteza.alvevik.utils.normalizePhoneNumber
import com.velteza.alvevik.ws.request.AbstractRequestData
import com.velteza.alvevik.ws.request.OptimizeAddressRequestData
import com.velteza.alvevik.ws.response.FindAddressResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.random.Random
import logging.AppLogger

/**
 * Created through Factory with the shared AddressRepository; every subscription goes into
 * compositeDisposable so onCleared can dispose it.
 */
class AddressPreviewVM(private val repository: AddressRepository) : ViewModel() {
    /**
     * The address being shown. updateAddressFieldValues changes it in place, so every event that
     * emits it carries the edited values.
     */
    private var currentAddress: Address? = null
    /**
     * The address as it was before editing, taken from the arguments or captured by
     * onClickEditAddress. It is passed as the old value to repository.editAddress. When it is null
     * and no field changed, editing finishes without a repository call.
     */
    private var unEditedAddress: Address? = null
    /**
     * Kept so addAddressWithoutCheckingDuplication can read the barcode, loaded-at and route id
     * extras.
     */
    private var mArguments: Bundle? = null
    private val compositeDisposable = CompositeDisposable()
    private val _onAddressEdited = MutableLiveData<SingleEvent<Address?>>()
    val onAddressEdited: LiveData<SingleEvent<Address?>> = _onAddressEdited
    private val _onAddressDeleted = MutableLiveData<SingleEvent<Unit>>()
    val onAddressDeleted: LiveData<SingleEvent<Unit>> = _onAddressDeleted
    private val _onAddressAdded = MutableLiveData<SingleEvent<Address?>>()
    val onAddressAdded: LiveData<SingleEvent<Address?>> = _onAddressAdded
    /**
     * Fired when the repository says a server request is needed; the observer sends it and then
     * calls processEditAddressServerResponse.
     */
    private val _onEditAddressWork = MutableLiveData<SingleEvent<AbstractRequestData>>()
    val onEditAddressWork: LiveData<SingleEvent<AbstractRequestData>> = _onEditAddressWork
    private val _onAddDestinationToRouteWork = MutableLiveData<SingleEvent<AbstractRequestData?>>()
    val onAddDestinationToRouteWork: LiveData<SingleEvent<AbstractRequestData?>> =
        _onAddDestinationToRouteWork
    private val _onDeleteAddressWork = MutableLiveData<SingleEvent<OptimizeAddressRequestData>>()
    val onDeleteAddressWork: LiveData<SingleEvent<OptimizeAddressRequestData>> =
        _onDeleteAddressWork
    /**
     * Carries string resource ids, not text.
     */
    private val _onErrorMessage = MutableLiveData<SingleEvent<Int>>()
    val onErrorMessage: LiveData<SingleEvent<Int>> = _onErrorMessage
    /**
     * When true, checkFieldsAreValid accepts any phone value.
     */
    private val _isDepotAddress = MutableLiveData(false)
    val isDepotAddress: LiveData<Boolean> = _isDepotAddress
    private val _uiProgressLoading = MutableLiveData(false)
    val uiProgressLoading: LiveData<Boolean> = _uiProgressLoading
    private val _onStopsLimitExceeded = MutableLiveData<SingleEvent<Int>>()
    val onStopsLimitExceeded: LiveData<SingleEvent<Int>> = _onStopsLimitExceeded
    /**
     * The event value is a continuation; running it carries on with the add or edit despite the
     * duplicate.
     */
    private val _onDuplicateAddressDetected = MutableLiveData<SingleEvent<() -> Unit>>()
    val onDuplicateAddressDetected: LiveData<SingleEvent<() -> Unit>> = _onDuplicateAddressDetected
    val mapLatLngAndTitle = MutableLiveData<Pair<String, LatLng>?>()
    val title = MutableLiveData("")
    val cityZipStreet = MutableLiveData("")
    val address2FieldValue = MutableLiveData("")
    val aliasFieldValue = MutableLiveData("")
    val phoneNumber = MutableLiveData("")
    val stopType = MutableLiveData(Constants.DEFAULT_ADDRESS_STOP_TYPE)
    /**
     * 300 is also the default used in initFieldValues and getServiceTimeValue, so all three must
     * change together.
     */
    val serviceTime = MutableLiveData(300)
    val priority = MutableLiveData(false)
    val timeWindowStart = MutableLiveData<Long?>(null)
    val timeWindowEnd = MutableLiveData<Long?>(null)
    /**
     * Preview keeps edits and deletes local; any other state goes through connectivity checks and
     * the repository. A missing argument falls back to Add.
     */
    var addressPreviewState: AddressPreviewState = AddressPreviewState.Add
    /**
     * Set by addAddress and editAddress before the flow emits its result.
     */
    var mShouldCloseAfterAddOrEditAddress: Boolean = false

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Both addresses are read with as?, so a missing key or wrong type leaves them null.
     * initFieldValues runs last so the fields match the new address and state.
     */
    fun setArguments(arguments: Bundle?) {
        mArguments = arguments
        currentAddress =
            arguments?.getSerializable("com.velteza.alvevik.ui.fragments.inputaddress.addresspreview_address") as? Address
        unEditedAddress =
            mArguments?.getSerializable("com.velteza.alvevik.ui.fragments.inputaddress.search_old_edited_address") as? Address
        val state = arguments?.getParcelable<AddressPreviewState>("addressPreviewState")
        addressPreviewState = state ?: AddressPreviewState.Add
        initFieldValues()
    }

    /**
     * The cast throws if the response data is of another type. The route's address list is
     * replaced with the server's list and invalidated before the added event fires.
     */
    fun processAddAddressServerResponse(serverResponse: ServerResponse) {
        val responseData = serverResponse.data as FindAddressResponseData
        val currentRouteData = repository.currentRoute
        currentRouteData.addresses = responseData.addresses
        currentRouteData.invalidate()
        _onAddressAdded.value = SingleEvent(currentAddress)
    }

    /**
     * The response is not read; the edit already applied to currentAddress is reported as
     * finished.
     */
    fun processEditAddressServerResponse(serverResponse: ServerResponse?) {
        _onAddressEdited.value = SingleEvent(currentAddress)
    }

    /**
     * Completes the request sent after onDeleteAddressWork by removing the address locally, then
     * reports deletion.
     */
    fun processDeleteAddressServerResponse(serverResponse: ServerResponse?) {
        currentAddress?.let {
            repository.deleteAddress(it)
        }
        _onAddressDeleted.value = SingleEvent(Unit)
    }

    /**
     * In Preview state, deletion is reported with no repository call. A positive addressID sends
     * request work, and the local removal waits for processDeleteAddressServerResponse. Other ids
     * are removed locally at once. A null currentAddress does nothing and records no statistics.
     */
    fun deleteAddress() {
        if (addressPreviewState is AddressPreviewState.Preview) {
            _onAddressDeleted.value = SingleEvent(Unit)
            return
        }

        if (!InternetUtils.isOnline()) {
            _onErrorMessage.value = SingleEvent(R.string.no_internet_connection_alert)
            return
        }

        currentAddress?.let {
            if (it.addressID > 0L) {
                val data = OptimizeAddressRequestData()
                data.addresses.add(it)
                _onDeleteAddressWork.value = SingleEvent(data)
            } else {
                repository.deleteAddress(it)
                _onAddressDeleted.value = SingleEvent(Unit)
            }
            AppUsageStatisticsUtils.recordEventWithUserDetails("Delete Address")
        }
    }

    /**
     * The steps run in order: validate, store the close flag, take the local Preview path, check
     * connectivity, check for duplicates. A failure at any step stops the call.
     */
    fun editAddress(
        shouldCloseAfterEditing: Boolean = false,
    ) {
        if (!checkFieldsAreValid()) return
        mShouldCloseAfterAddOrEditAddress = shouldCloseAfterEditing
        if (addressPreviewState is AddressPreviewState.Preview) {
            updateAddressFieldValues()
            _onAddressEdited.value = SingleEvent(currentAddress)
            return
        }

        if (!InternetUtils.isOnline()) {
            _onErrorMessage.value = SingleEvent(R.string.no_internet_connection_alert)
            return
        }

        // The == true makes a null currentAddress count as not a duplicate.
        val addressAlreadyExsistInTheRoute = currentAddress?.let {
            addressExistsInRoute(it)
        } == true
        // A name match only counts as a duplicate when the name differs from the original one.
        // Otherwise the match is the address itself. Example: original "A St, X" renamed to "B St,
        // Y", which is already in the route, gives the duplicate event.
        if (addressAlreadyExsistInTheRoute && unEditedAddress != null && (unEditedAddress?.name != currentAddress?.name)) {
            _onDuplicateAddressDetected.value = SingleEvent { editAddressWithoutCheckingDuplication() }
            return
        }
        editAddressWithoutCheckingDuplication()
    }

    /**
     * When no field changed and there is no original address, the edited event fires directly.
     * Otherwise the repository gets the original, or the current address itself if there is none,
     * plus the current one. The statistics event is recorded in every case.
     */
    private fun editAddressWithoutCheckingDuplication() {
        val isAddressChanged = updateAddressFieldValues()
        if (!isAddressChanged && unEditedAddress == null) {
            _onAddressEdited.value = SingleEvent(currentAddress)
        } else {
            setUiProgressLoading(true)
            currentAddress?.let { currentAddress ->
                val unEditedAddress = this.unEditedAddress ?: currentAddress
                compositeDisposable.add(
                    repository.editAddress(unEditedAddress, currentAddress)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            setUiProgressLoading(false)
                            // Result types other than SendRequestWork and Success emit nothing;
                            // they only clear the progress flag.
                            if (result is AddEditAddressToRouteResultType.SendRequestWork) {
                                _onEditAddressWork.value = SingleEvent(result.data)
                            } else if (result == AddEditAddressToRouteResultType.Success) {
                                _onAddressEdited.value = SingleEvent(currentAddress)
                            }
                        }, {
                            // Errors are only logged; no error event reaches the UI.
                            AppLogger.logger.error("Editing destination in the route error happened:  " + it.message)
                            setUiProgressLoading(false)
                        })
                )
            }
        }
        AppUsageStatisticsUtils.recordEvent("Edit Address")
    }

    /**
     * Fields are written into currentAddress before the connectivity check, so they stay applied
     * even offline. unEditedAddress is captured only when empty, so repeated clicks keep the first
     * snapshot.
     */
    fun onClickEditAddress(onClick: (Address?) -> Unit) {
        if (!checkFieldsAreValid()) return
        updateAddressFieldValues()
        if (!InternetUtils.isOnline()) {
            _onErrorMessage.value = SingleEvent(R.string.no_internet_connection_alert)
            return
        }
        if (unEditedAddress == null)
            unEditedAddress = currentAddress
        onClick(currentAddress)
    }

    /**
     * Returns null when there is no current address and Unit otherwise, including when validation
     * fails, because return@let yields Unit. Duplicate detection compares names exactly.
     */
    fun addAddress(
        shouldCloseAfterAdding: Boolean = false,
        shouldAddToRecentsList: Boolean = true,
    ): Unit? = currentAddress?.let<Address, Unit> {
        if (!checkFieldsAreValid()) return@let
        mShouldCloseAfterAddOrEditAddress = shouldCloseAfterAdding
        if (addressExistsInRoute(it))
            _onDuplicateAddressDetected.value = SingleEvent {
                addAddressWithoutCheckingDuplication(shouldAddToRecentsList)
            }
        else
            addAddressWithoutCheckingDuplication(shouldAddToRecentsList)
    }

    /**
     * A fresh random id is assigned on every attempt, before the request is built. Missing extras
     * become empty strings.
     */
    private fun addAddressWithoutCheckingDuplication(shouldAddToRecentsList: Boolean) {
        currentAddress?.let { currentAddress ->
            setUiProgressLoading(true)
            updateAddressFieldValues()
            val barcode: String = mArguments?.getString("INTENT_KEY_ADD_BARCODE", "") ?: ""
            val loadedAt: String = mArguments?.getString("INTENT_KEY_ADD_LOADED_AT", "") ?: ""
            val routeId: String = mArguments?.getString("INTENT_KEY_ADD_ROUTE_ID", "") ?: ""
            AppLogger.logger.info("addAddressToRoute, barcode: $barcode")
            AppLogger.logger.info("addAddressToRoute, loaded at: $loadedAt")
            AppLogger.logger.info("addAddressToRoute, routeId: $routeId")
            currentAddress.id = Random.nextLong(0, Long.MAX_VALUE)
            val tasks = mutableListOf<Single<out Any>>()
            // zip waits for every Single in the list, so an error in the recents task also sends
            // the whole add to the error handler.
            tasks.add(repository.addAddressToRoute(loadedAt, barcode, routeId, currentAddress))
            if (shouldAddToRecentsList)
                tasks.add(repository.addAddressToRecentList(currentAddress))
            // Only the route result matters; the recents result is ignored
            val disposable = Single.zip(tasks) { t ->
                (t.filterIsInstance<AddEditAddressToRouteResultType>())[0]
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    setUiProgressLoading(false)
                    AppLogger.logger.info("Adding address to route: $result")
                    when (result) {
                        is AddEditAddressToRouteResultType.ExceededStopsLimit -> {
                            _onStopsLimitExceeded.value = SingleEvent(result.stopsLimit)
                        }

                        is AddEditAddressToRouteResultType.SendRequestWork -> {
                            _onAddDestinationToRouteWork.value = SingleEvent(result.data)
                        }

                        AddEditAddressToRouteResultType.Success -> {
                            // Emits the field at success time, not the address captured when the
                            // request started.
                            _onAddressAdded.value = SingleEvent(this.currentAddress)
                        }
                    }
                }, { error ->
                    AppLogger.logger.error("Adding destination to route error happened:  " + error.message)
                    setUiProgressLoading(false)
                })
            compositeDisposable.add(disposable)
            // Recorded when the request is subscribed, before its result is known.
            recordAddDestinationEventOnFirebase()
        }
    }
    /**
     * An empty phone number is accepted. A valid one is written back in normalized form so that
     * updateAddressFieldValues stores the normalized value. It is written only when it differs,
     * which avoids an extra LiveData emission.
     */
    private fun checkFieldsAreValid(): Boolean {
        if (isDepotAddress.value == true) return true
        val checkedPhoneNumber = normalizePhoneNumber(phoneNumber.value.orEmpty())
        when {
            checkedPhoneNumber.isNotEmpty() && !checkedPhoneNumber.isValidPhoneNumber() -> {
                _onErrorMessage.value = SingleEvent(R.string.input_correct_phone_number)
                return false
            }
        }
        if (checkedPhoneNumber != phoneNumber.value)
            phoneNumber.value = checkedPhoneNumber
        return true
    }

    /**
     * Depot mode applies when the route has no addresses yet, when the address is flagged as a
     * depot, or when Preview state hides the extra fields.
     */
    private fun initFieldValues() {
        _isDepotAddress.value =
            repository.currentRoute.addresses.isEmpty() || currentAddress?.isDepot == true ||
                    (addressPreviewState as? AddressPreviewState.Preview)?.let {
                        !it.extraFieldsAreShown
                    } == true

        // The first part of the name split on "," becomes the title; the trimmed second part
        // becomes cityZipStreet. The map marker is set only when latLng is present.
        val title = currentAddress?.name?.splitIntoTwoParts(",")?.first.orEmpty()
        currentAddress?.latLng?.let {
            mapLatLngAndTitle.value = Pair(title, it)
        }
        this.title.value = title

        val cityZipStreet =
            currentAddress?.name?.splitIntoTwoParts(",")?.second?.trim().orEmpty()
        this.cityZipStreet.value = cityZipStreet
        address2FieldValue.value = currentAddress?.address2Value.orEmpty()
        this.aliasFieldValue.value = currentAddress?.alias.orEmpty()
        // A blank phone number is shown as empty.
        this.phoneNumber.value = currentAddress?.phone.takeIf {
            it.isNotNullOrBlank()
        }.orEmpty()
        // An unknown or missing stop type name falls back to the default.
        stopType.value = currentAddress?.stopType?.let { AddressStopType.fromNameOrNull(it) }
            ?: Constants.DEFAULT_ADDRESS_STOP_TYPE
        serviceTime.value = if (currentAddress?.serviceTime.isNullOrEmpty()) {
            300
        } else {
            currentAddress?.serviceTime.toString().toInt()
        }
        // Any non-empty value other than "0" means priority. Example: "1" gives true; "" or "0"
        // gives false.
        priority.value = !currentAddress?.priority.isNullOrEmpty() && !currentAddress?.priority.equals("0")
        // Time windows are stored in seconds and edited in milliseconds
        timeWindowStart.value = currentAddress?.timeWindowStart1?.times(1000)
        // Example: a stored 3600 is shown as 3600000.
        timeWindowEnd.value = currentAddress?.timeWindowEnd1?.times(1000)
    }

    /**
     * Returns "300" when no value is set, the same default as the field.
     */
    private fun getServiceTimeValue(): String {
        return serviceTime.value?.toString() ?: 300.toString()
    }

    private fun getStopTypeValue(): String {
        return stopType.value?.name ?: Constants.DEFAULT_ADDRESS_STOP_TYPE.name
    }

    /**
     * Produces "1" or "0", the form initFieldValues reads back as priority.
     */
    private fun getPriorityValue(): String {
        return (if (priority.value == true) 1 else 0).toString()
    }

    // Milliseconds to seconds
    private fun getTimeWindowValue(time: Long?): Long? {
        // Integer division drops sub-second parts, e.g. 90500 becomes 90.
        return time?.div(1000)
    }

    /**
     * Each field is compared in its stored form before anything is overwritten, then all fields
     * are written whether or not they changed. The return value is true if any field differed. It
     * is false when currentAddress is null.
     */
    private fun updateAddressFieldValues(): Boolean {
        var isAddressChanged = false
        currentAddress?.let { currentAddress ->
            isAddressChanged = (currentAddress.alias.orEmpty() != aliasFieldValue.value)
                    || (currentAddress.address2Value.orEmpty() != address2FieldValue.value)
                    || (currentAddress.phone.orEmpty() != phoneNumber.value)
                    || (currentAddress.stopType != getStopTypeValue())
                    || (currentAddress.serviceTime != getServiceTimeValue())
                    || (currentAddress.priority != getPriorityValue())
                    || (currentAddress.timeWindowStart1 != getTimeWindowValue(timeWindowStart.value))
                    || (currentAddress.timeWindowEnd1 != getTimeWindowValue(timeWindowEnd.value))
            currentAddress.alias = aliasFieldValue.value
            currentAddress.address2Value = address2FieldValue.value
            currentAddress.phone = phoneNumber.value
            currentAddress.stopType = getStopTypeValue()
            currentAddress.serviceTime = getServiceTimeValue()
            currentAddress.priority = getPriorityValue()
            currentAddress.timeWindowStart1 = getTimeWindowValue(timeWindowStart.value)
            currentAddress.timeWindowEnd1 = getTimeWindowValue(timeWindowEnd.value)
        }

        return isAddressChanged
    }

    /**
     * Skips the write when the value is unchanged, so observers are not notified twice.
     */
    private fun setUiProgressLoading(isLoading: Boolean) {
        if (_uiProgressLoading.value != isLoading) {
            _uiProgressLoading.value = isLoading
        }
    }

    /**
     * Records the event only on the mobile free plan while the creating-route preference flag is
     * set.
     */
    private fun recordAddDestinationEventOnFirebase() {
        val sharedPreferences = SharedPreferencesSecurity.getDefaultSharedPreferences(RouteForMeApplication.getInstance())
        val isCreatingRoute = sharedPreferences.getBoolean("FMA_Create_Route", false)
        if (AccountUtils.hasMobileFreePlan() && isCreatingRoute) {
            AppUsageStatisticsUtils.recordEvent("FMA_Add_Destination", true)
        }
    }

    /**
     * Uses exact, case-sensitive name equality. An address already in the list matches itself.
     */
    private fun addressExistsInRoute(address: Address): Boolean {
        val allAddressesOfRoute = repository.currentRoute.addresses
        if (allAddressesOfRoute.isEmpty())
            return false
        return allAddressesOfRoute.find { it.name == address.name } != null
    }

    /**
     * Builds only AddressPreviewVM, handing it the given repository.
     */
    class Factory(private val repository: AddressRepository) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass.isAssignableFrom(AddressPreviewVM::class.java)) {
                AddressPreviewVM(repository) as T
            } else {
                // Any other ViewModel class is rejected.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    /**
     * Writes only when the value is null or different; the field is in milliseconds.
     */
    fun onTimeStartChanged(newValue: Long) {
        timeWindowStart.value.let { value ->
            if (value == null || value != newValue) {
                timeWindowStart.value = newValue
            }
        }
    }

    /**
     * Same rule as onTimeStartChanged, for the window end.
     */
    fun onTimeEndChanged(newValue: Long) {
        timeWindowEnd.value.let { value ->
            if (value == null || value != newValue) {
                timeWindowEnd.value = newValue
            }
        }
    }

    /**
     * Skips the write when the stop type is unchanged.
     */
    fun onStopTypeChanged(newValue: AddressStopType) {
        if (this.stopType.value != newValue)
            this.stopType.value = newValue
    }

    /**
     * Writes only when the value is null or different.
     */
    fun onServiceTimeChanged(newValue: Int) {
        this.serviceTime.value.let {
            if (it == null || it != newValue) {
                this.serviceTime.value = newValue
            }
        }
    }

    /**
     * Skips the write when priority is unchanged.
     */
    fun onPriorityChanged(newValue: Boolean) {
        if (priority.value != newValue)
            priority.value = newValue
    }

    fun onAddress2FieldChanged(newValue: String) {
        address2FieldValue.value = newValue
    }

    fun onAliasFieldChanged(newValue: String) {
        aliasFieldValue.value = newValue
    }

    /**
     * Stored as typed; normalization and validation happen in checkFieldsAreValid during add or
     * edit.
     */
    fun onPhoneNumberChanged(newValue: String) {
        phoneNumber.value = newValue
    }
}
