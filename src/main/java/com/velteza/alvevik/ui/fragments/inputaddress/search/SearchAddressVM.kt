/*
 * Backs an address search screen: it loads a starting list of recent and current-location
 * suggestions, runs typed or manual queries through a reactive pipeline, and turns a picked
 * suggestion into an Address that is resolved, saved to the recent list and then emitted as a
 * navigation event. Queries reach the pipeline as commands from the search trigger. Each Search
 * command clears the list and shows progress, switchMap disposes any search still running when a
 * newer command arrives, and each outcome is written to LiveData on the main thread. Picking a
 * suggestion stores it in currentSearchSuggestionItem, which the resolve callbacks, the
 * recent-list save and the analytics call all read, so it must be set before any of them run. All
 * Rx subscriptions share one CompositeDisposable that onCleared clears.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

import android.app.Application
import android.os.Bundle
import android.os.Parcelable
import app.address.Address2
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.AddressSearchInputType
import com.velteza.alvevik.data.AddressSearchSource
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.inputsearchaddress.AddressSearchSuggestionItem
import com.velteza.alvevik.data.inputsearchaddress.ConnectContactsImportAddressItem
import com.velteza.alvevik.data.inputsearchaddress.IAddressSearchSuggestionItem
import com.velteza.alvevik.data.inputsearchaddress.NoAddressSearchResultItem
import com.velteza.alvevik.repositories.AddressRepository
import com.velteza.alvevik.repositories.AddressSearchUserMessageException
import com.velteza.alvevik.repositories.GeocodingUnavailableException
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Constants
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.SingleEvent
import com.velteza.alvevik.utils.normalizePhoneNumber
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * searchTrigger defaults to a new AddressSearchTrigger, and Factory always relies on that default,
 * so a different trigger can only be passed by calling this constructor directly.
 */
class SearchAddressVM(
    application: Application,
    private val repository: AddressRepository,
    private val searchTrigger: AddressSearchTrigger = AddressSearchTrigger(),
) : AndroidViewModel(application) {

    /**
     * Result of one search: Loaded with the repository items, Failed with the error the repository
     * Single emitted, or Offline when the connectivity check fails before any request. It is not
     * sealed, so the when statement in onSearchOutcome ignores any other implementation.
     */
    interface AddressSearchOutcome {
        data class Loaded(val addressList: List<AddressSearchSuggestionItem>) : AddressSearchOutcome
        data class Failed(val error: Throwable) : AddressSearchOutcome
        object Offline : AddressSearchOutcome
    }

    /**
     * Holds every Rx subscription made here, including the long-lived search pipeline.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set by setArguments and read again when the starting suggestions arrive, to decide whether
     * the contacts-import row is kept.
     */
    private var mArguments: Bundle? = null

    /**
     * Address being edited, if any; copyAddressFields copies its fields onto a picked or scanned
     * suggestion.
     */
    private var mPreviousSavedAddress: Address? = null

    /**
     * Input type of the latest query change; recordSearchEventOnGoogleAnalytics reads it once per
     * pick and then resets it to TEXT.
     */
    private var mCurrentAddressSearchInputType = AddressSearchInputType.TEXT
    
    /**
     * Cached starting suggestions, already filtered; Reset commands and
     * onContactsPermissionGranted republish from this cache instead of asking the repository
     * again.
     */
    private val initialAddressSuggestionList = mutableListOf<IAddressSearchSuggestionItem>()

    /**
     * Blocking progress while a picked item is resolved; changed only through
     * setUiProgressLoading.
     */
    private val _uiProgressLoading = MutableLiveData(false)
    val uiProgressLoading: LiveData<Boolean> = _uiProgressLoading

    /**
     * Progress for the suggestion list, kept separate from uiProgressLoading.
     */
    private val _addressSearchProgressLoading = MutableLiveData(false)
    val addressSearchProgressLoading: LiveData<Boolean> = _addressSearchProgressLoading

    private val _searchQuery = MutableLiveData<String>()
    val searchQuery: LiveData<String> = _searchQuery

    private val _searchedAddressList = MutableLiveData<List<IAddressSearchSuggestionItem>>()
    val searchedAddressList: LiveData<List<IAddressSearchSuggestionItem>> =
        _searchedAddressList

    /**
     * Carries the resolved Address to preview; set after the recent-list save succeeds, or at once
     * for sources that are not saved.
     */
    private val _onNavigateAddressPreview = MutableLiveData<SingleEvent<Address>>()
    val onNavigateAddressPreview: LiveData<SingleEvent<Address>> =
        _onNavigateAddressPreview

    private val _noInternetConnection = MutableLiveData<SingleEvent<Unit>>()
    val noInternetConnection: LiveData<SingleEvent<Unit>> = _noInternetConnection

    /**
     * Text shown to the user; searchError below carries the Throwable itself and is used for
     * GeocodingUnavailableException.
     */
    private val _searchErrorMessage = MutableLiveData<SingleEvent<String>>()
    val searchErrorMessage: LiveData<SingleEvent<String>> = _searchErrorMessage

    private val _searchError = MutableLiveData<SingleEvent<Throwable>>()
    val searchError: LiveData<SingleEvent<Throwable>> = _searchError

    /**
     * Starts with the first-destination hint; setResourceTexts may switch it once the current
     * route has been checked. The public property is named searchInputHintTextRestId.
     */
    private val _searchInputHintTextResId = MutableLiveData(R.string.add_first_destination_search_hint)
    val searchInputHintTextRestId: LiveData<Int> = _searchInputHintTextResId

    /**
     * The first observeOn puts onSearchCommand's LiveData writes on the main thread, and the
     * second keeps onSearchOutcome there whatever thread the repository emits on. An error
     * reaching the subscriber would end the pipeline for good; searchAddress maps repository
     * errors to Failed outcomes, so they do not reach this handler.
     */
    init {
        getInitialAddressSuggestionList()
        setResourceTexts()
        compositeDisposable.add(
            searchTrigger.commands
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(::onSearchCommand)
                .switchMap(::executeSearchCommand)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { outcome -> onSearchOutcome(outcome) },
                    { e -> Timber.e(e, "Address search pipeline failed") }
                )
        )
    }

    /**
     * The suggestion being resolved. It is set by onClickAddressSuggestionItem or by a camera
     * result, and the resolve callbacks then mutate its address in place.
     */
    private var currentSearchSuggestionItem: AddressSearchSuggestionItem? = null

    /**
     * Only Contact, GeoCoder, VelteZaServer and AddressBookContact sources are saved. For those,
     * navigation happens only after the save succeeds; on failure the error is just logged and
     * progress cleared. Any other source, or no current item, navigates at once.
     */
    private fun addAddressToRecentList(
        address: Address
    ) {
        when (currentSearchSuggestionItem?.searchSource) {
            is AddressSearchSource.Contact,
            AddressSearchSource.GeoCoder,
            AddressSearchSource.VelteZaServer,
            is AddressSearchSource.AddressBookContact -> {
                setUiProgressLoading(true)
                compositeDisposable.add(
                    repository.addAddressToRecentList(
                        address
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                setUiProgressLoading(false)
                                _onNavigateAddressPreview.value = SingleEvent(address)
                            },
                            { e ->
                                Timber.d(e)
                                setUiProgressLoading(false)
                            }
                        )
                )
            }

            else -> {
                setUiProgressLoading(false)
                _onNavigateAddressPreview.value = SingleEvent(address)
            }
        }
    }

    /**
     * Writes into currentSearchSuggestionItem rather than into a parameter, so the caller must set
     * that item first; both callers do. id, isDepot and addressID always come from the edited
     * address, so the pick replaces it.
     */
    private fun copyAddressFields(oldEditedAddress: Address, addressSearchSource: AddressSearchSource?) {
        currentSearchSuggestionItem?.address?.id = oldEditedAddress.id
        currentSearchSuggestionItem?.address?.isDepot = oldEditedAddress.isDepot
        currentSearchSuggestionItem?.address?.addressID = oldEditedAddress.addressID
        // For contact sources the suggestion keeps its own address2, alias, phone, stop type and
        // service time. Other sources take these from the edited address, which overrides the
        // defaults set just before this call.
        if (addressSearchSource !is AddressSearchSource.Contact
            && addressSearchSource !is AddressSearchSource.AddressBookContact
        ) {
            currentSearchSuggestionItem?.address?.address2Value = oldEditedAddress.address2Value
            currentSearchSuggestionItem?.address?.alias = oldEditedAddress.alias
            currentSearchSuggestionItem?.address?.phone = oldEditedAddress.phone
            currentSearchSuggestionItem?.address?.stopType = oldEditedAddress.stopType
            currentSearchSuggestionItem?.address?.serviceTime = oldEditedAddress.serviceTime
        }
    }

    /**
     * Needs a LatLng on the item. A null LatLng posts the generic error, and being offline posts
     * noInternetConnection; neither path touches progress or calls onCompleted.
     */
    private fun getAddressForCurrentLocation(
        addressSearchSuggestionItem: AddressSearchSuggestionItem,
        onCompleted: () -> Unit
    ) {
        val latLng = addressSearchSuggestionItem.latLng
        if (latLng == null) {
            _searchErrorMessage.value = SingleEvent(getApplication<Application>().getString(R.string.address_request_error))
            return
        }
        if (!InternetUtils.isOnline()) {
            _noInternetConnection.value = SingleEvent(Unit)
            return
        }
        setUiProgressLoading(true)
        compositeDisposable.add(
            repository.getAddressByLatLng(latLng.latitude, latLng.longitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { address ->
                        currentSearchSuggestionItem?.address?.name = address.name
                        currentSearchSuggestionItem?.address?.setLat(address.latitude.toDouble())
                        currentSearchSuggestionItem?.address?.setLng(address.longtitude.toDouble())
                        currentSearchSuggestionItem?.address?.curbsideLatitude = address.curbsideLatitude
                        currentSearchSuggestionItem?.address?.curbsideLongitude = address.curbsideLongitude
                        setUiProgressLoading(false)
                        onCompleted()
                    },
                    { e ->
                        setUiProgressLoading(false)
                        Timber.e(e, "Error occurred while getting address for current location")
                        // Geocoding-unavailable errors go out as the Throwable; every other error
                        // becomes the generic request-error text.
                        if (e is GeocodingUnavailableException) {
                            _searchError.value = SingleEvent(e)
                        } else {
                            _searchErrorMessage.value = SingleEvent(getApplication<Application>().getString(R.string.address_request_error))
                        }
                    }
                )
        )
    }

    /**
     * Called from init. The contacts-import row is dropped only when the argument flag is false
     * and that row is first; for example, [import, recent1, recent2] becomes [recent1, recent2].
     * The flag counts as true when there are no arguments or the key is missing.
     */
    private fun getInitialAddressSuggestionList() {
        _addressSearchProgressLoading.value = true
        compositeDisposable.add(
            repository.getRecentAddressesAndCurrentAddress()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { addressSuggestionList ->
                        var updatedList = addressSuggestionList
                        val showImportAddressBookContacts =
                            mArguments?.getBoolean("KEY_IMPORT_ADDRESS_VISIBLE_IN_SEARCH", true) ?: true
                        if (!showImportAddressBookContacts
                            && updatedList.firstOrNull() is ConnectContactsImportAddressItem
                        ) {
                            updatedList = updatedList.drop(1)
                        }
                        // Cached before mapping so that later resets reuse the filtered list.
                        initialAddressSuggestionList.clear()
                        initialAddressSuggestionList.addAll(updatedList)
                        val addressSearchQuery = mArguments?.getString("com.velteza.alvevik.ui.fragments.inputaddress.search_addressSearchQuery", "")
                        val focusOnSearchField = addressSearchQuery?.isBlank() == true
                        // If the list is empty, the mapped result is a single no-result row.
                        _searchedAddressList.value = getMappedAddressSearchList(updatedList)
                        _addressSearchProgressLoading.value = false
                    },
                    { e ->
                        Timber.e("getRecentAddressesAndCurrentAddress: $e")
                        // On failure the list LiveData stays unset; only progress is cleared.
                        _addressSearchProgressLoading.value = false
                    }
                )
        )
    }

    /**
     * Acts only for GeoCoder items with a non-empty place id. Otherwise it returns without
     * progress, error or callback, so the pick goes no further.
     */
    private fun getLatLngFromPlaceId(
        addressSearchSuggestionItem: AddressSearchSuggestionItem,
        onCompleted: (LatLng) -> Unit
    ) {
        if (addressSearchSuggestionItem.searchSource !is AddressSearchSource.GeoCoder) return
        if (addressSearchSuggestionItem.googleGeoPlaceId.isEmpty()) return
        setUiProgressLoading(true)
        compositeDisposable.add(
            repository.getLatLngFromPlaceId(addressSearchSuggestionItem.googleGeoPlaceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { latLng ->
                        setUiProgressLoading(false)
                        onCompleted(latLng)
                    },
                    {
                        setUiProgressLoading(false)
                        Timber.e("Error occurred while getting location for GeoCoder")
                        // Any lookup failure gives the generic request-error text; the Throwable
                        // itself is not logged.
                        _searchErrorMessage.value = SingleEvent(getApplication<Application>().getString(R.string.address_request_error))
                    }
                )
        )
    }

    /**
     * isLastItem is decided by position in the whole list, so if the final entry is not an
     * AddressSearchSuggestionItem, no suggestion is flagged. With three suggestions, only index 2
     * gets true and the others are reset to false. A null or empty input yields a list with a
     * single NoAddressSearchResultItem.
     */
    private fun getMappedAddressSearchList(
        addressSuggestionList: List<IAddressSearchSuggestionItem>?
    ): List<IAddressSearchSuggestionItem> {
        val newAddressSearchList = addressSuggestionList?.mapIndexed { index, item ->
            if (item is AddressSearchSuggestionItem) {
                item.isLastItem = index == addressSuggestionList.size - 1
            }
            item
        }?.toMutableList() ?: mutableListOf()
        if (newAddressSearchList.isEmpty()) {
            return listOf(NoAddressSearchResultItem())
        }
        return newAddressSearchList
    }

    /**
     * Acts only for Contact sources and otherwise returns silently. zipWith waits for both the
     * phone lookup and the geocoding, then pairs their results. A failed phone lookup becomes an
     * empty string, so only a geocoding failure reaches the error branch.
     */
    private fun getPhoneNumberAndLocationFromContactAddress(
        addressSearchSuggestionItem: AddressSearchSuggestionItem,
        onCompleted: (String, LatLng) -> Unit
    ) {
        val searchSource = addressSearchSuggestionItem.searchSource as? AddressSearchSource.Contact
            ?: return
        val lookupKey = searchSource.contact.lookupKey
        val addressLine = addressSearchSuggestionItem.addressLine

        setUiProgressLoading(true)

        compositeDisposable.add(
            repository.getPhoneNumberFromContactAddress(lookupKey)
                .onErrorResumeNext { _ ->
                    Single.just("")
                }
                .zipWith(
                    repository.getLatLngFromAddress(addressLine)
                        .observeOn(AndroidSchedulers.mainThread())
                ) { phoneNumber, latLng ->
                    Pair(phoneNumber, latLng)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        AppUsageStatisticsUtils.recordEventWithUserDetails("Phone Number From Contacts Picked")
                        // Progress is cleared before the callback, because the callback may start
                        // the recent-list save, which sets progress again.
                        setUiProgressLoading(false)
                        onCompleted(result.first, result.second)
                    },
                    { e ->
                        setUiProgressLoading(false)
                        Timber.e("Error occurred while getting location and phoneNumber from contact address: $e")
                        _searchErrorMessage.value = SingleEvent(getApplication<Application>().getString(R.string.address_request_error))
                    }
                )
        )
    }

    /**
     * Only two error types reach the UI. A user-message exception whose message is null or blank,
     * and any other error type, are only logged.
     */
    private fun onAddressSearchFailure(throwable: Throwable) {
        Timber.e(throwable, "Error occurred while searching address")
        when (throwable) {
            is GeocodingUnavailableException -> _searchError.value = SingleEvent(throwable)
            is AddressSearchUserMessageException -> {
                throwable.message
                    ?.takeIf { it.isNotBlank() }
                    ?.let { message -> _searchErrorMessage.value = SingleEvent(message) }
            }
        }
    }

    /**
     * An empty list is posted, not the no-result row, so the list shows nothing while the request
     * runs.
     */
    private fun onAddressSearchStarted(command: AddressSearchCommand.Search) {
        Timber.i(
            "Searching after %s, manual=%b",
            command.query,
            command.isManual
        )
        _addressSearchProgressLoading.value = true
        _searchedAddressList.value = emptyList()
    }

    /**
     * Runs for every command before switchMap. A Reset restores the cached suggestions right away,
     * since it produces no outcome.
     */
    @VisibleForTesting
    internal fun onSearchCommand(command: AddressSearchCommand) {
        when (command) {
            is AddressSearchCommand.Reset -> showInitialAddressSuggestions()
            is AddressSearchCommand.Search -> onAddressSearchStarted(command)
        }
    }

    /**
     * Progress is cleared for every outcome. Offline leaves the list empty, as
     * onAddressSearchStarted set it.
     */
    @VisibleForTesting
    internal fun onSearchOutcome(outcome: AddressSearchOutcome) {
        _addressSearchProgressLoading.value = false
        when (outcome) {
            is AddressSearchOutcome.Loaded -> {
                _searchedAddressList.value = getMappedAddressSearchList(outcome.addressList)
            }

            is AddressSearchOutcome.Failed -> onAddressSearchFailure(outcome.error)
            is AddressSearchOutcome.Offline -> _noInternetConnection.value = SingleEvent(Unit)
        }
    }

    /**
     * Reset maps to an empty Observable. switchMap still disposes any search in flight, so a late
     * result cannot overwrite the restored list.
     */
    @VisibleForTesting
    internal fun executeSearchCommand(
        command: AddressSearchCommand
    ): Observable<AddressSearchOutcome> = when (command) {
        is AddressSearchCommand.Reset -> Observable.empty()
        is AddressSearchCommand.Search -> searchAddress(command.query).toObservable()
    }

    /**
     * Records the current-location event for CurrentLocation picks, the general search event
     * always, and the voice event after MIC input. It runs right after the resolve step starts,
     * not after it finishes. Resetting the input type to TEXT means a later pick without a new
     * query counts as typed. Exceptions from the statistics calls are logged and swallowed.
     */
    private fun recordSearchEventOnGoogleAnalytics() {
        try {
            if (currentSearchSuggestionItem?.searchSource == AddressSearchSource.CurrentLocation) {
                AppUsageStatisticsUtils.recordEvent("Pick Address of Current Location")
            }
            AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination by Search")
            if (mCurrentAddressSearchInputType == AddressSearchInputType.MIC) {
                AppUsageStatisticsUtils.recordEventWithUserDetails("Add Destination by Voice Search")
            }
            mCurrentAddressSearchInputType = AddressSearchInputType.TEXT
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    private fun searchAddress(query: String): Single<AddressSearchOutcome> {
        // Connectivity is checked when switchMap receives the command; when offline the repository
        // is not called.
        if (!InternetUtils.isOnline()) {
            return Single.just(AddressSearchOutcome.Offline)
        }
        return repository.getAddressSearchSuggestionItemList(query = query)
            .map<AddressSearchOutcome> { addressList ->
                AddressSearchOutcome.Loaded(addressList)
            }
            .onErrorReturn { error ->
                AddressSearchOutcome.Failed(error)
            }
    }

    /**
     * Reads the current route on the IO dispatcher and writes the hint back in viewModelScope,
     * which uses the main dispatcher. A null route or null address list counts as no addresses
     * yet.
     */
    private fun setResourceTexts() = viewModelScope.launch {
        val isAddressesAlreadyAdded = withContext(Dispatchers.IO) {
            DataProvider.getInstance().currentRoute?.addresses?.isNotEmpty() ?: false
        }

        if (isAddressesAlreadyAdded) {
            _searchInputHintTextResId.value = R.string.add_destination_search_hint
        } else {
            _searchInputHintTextResId.value = R.string.add_first_destination_search_hint
        }
    }

    private fun setUiProgressLoading(isUiProgressLoading: Boolean) {
        // LiveData notifies observers even when the value is unchanged, so this check skips
        // redundant notifications.
        if (_uiProgressLoading.value != isUiProgressLoading) {
            _uiProgressLoading.value = isUiProgressLoading
        }
    }

    /**
     * Progress is cleared here because a Reset never passes through onSearchOutcome.
     */
    private fun showInitialAddressSuggestions() {
        _addressSearchProgressLoading.value = false
        _searchedAddressList.value =
            getMappedAddressSearchList(initialAddressSuggestionList)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription, including the pipeline subscribed in init.
        compositeDisposable.clear()
    }

    /**
     * Builds only SearchAddressVM, with the default trigger; any other requested class throws
     * IllegalArgumentException.
     */
    class Factory(
        private val repository: AddressRepository,
        private val application: Application
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SearchAddressVM::class.java)) {
                return SearchAddressVM(application, repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Sets the default stop type and a service time of "300", then copies fields from the edited
     * address, which may override those defaults. The item is then resolved by its source, and
     * each branch ends in addAddressToRecentList. The !! calls require the item to carry a
     * non-null address; a null address throws.
     */
    fun onClickAddressSuggestionItem(
        addressSearchSuggestionItem: AddressSearchSuggestionItem,
        previousSavedAddress: Address?
    ) {
        mPreviousSavedAddress = previousSavedAddress
        currentSearchSuggestionItem = addressSearchSuggestionItem
        addressSearchSuggestionItem.address?.stopType = Constants.DEFAULT_ADDRESS_STOP_TYPE.name
        currentSearchSuggestionItem?.address?.serviceTime = "300"
        previousSavedAddress?.let { copyAddressFields(previousSavedAddress, addressSearchSuggestionItem.searchSource) }

        // Contact items get a phone number and geocoded coordinates, GeoCoder items get
        // coordinates from the place id, and CurrentLocation items are reverse-geocoded. All other
        // sources use the address as it is.
        when (addressSearchSuggestionItem.searchSource) {
            is AddressSearchSource.Contact -> {
                getPhoneNumberAndLocationFromContactAddress(addressSearchSuggestionItem) { phoneNumber, latLng ->
                    currentSearchSuggestionItem?.address?.apply {
                        // The contact phone replaces any phone copied earlier; an empty string
                        // from a failed lookup is still passed to normalizePhoneNumber.
                        phone = normalizePhoneNumber(phoneNumber)
                        setLat(latLng.latitude)
                        setLng(latLng.longitude)
                    }
                    addAddressToRecentList(currentSearchSuggestionItem!!.address!!)
                }
            }

            is AddressSearchSource.GeoCoder -> {
                getLatLngFromPlaceId(addressSearchSuggestionItem) { latLng ->
                    currentSearchSuggestionItem?.address?.apply {
                        setLat(latLng.latitude)
                        setLng(latLng.longitude)
                    }
                    addAddressToRecentList(currentSearchSuggestionItem!!.address!!)
                }
            }

            AddressSearchSource.CurrentLocation -> {
                getAddressForCurrentLocation(addressSearchSuggestionItem) {
                    addAddressToRecentList(currentSearchSuggestionItem!!.address!!)
                }
            }

            else -> {
                addAddressToRecentList(address = currentSearchSuggestionItem!!.address!!)
            }
        }

        // Runs right after the resolve step starts, not after it finishes.
        recordSearchEventOnGoogleAnalytics()
    }

    /**
     * If the cached list starts with the import row, it is replaced by a new row with its first
     * argument true that keeps isImportAddressVisible. Because add appends, the new row ends up
     * after the remaining items. The cache is then republished, even when it had no import row.
     */
    fun onContactsPermissionGranted() {
        AppUsageStatisticsUtils.recordEvent("Pick Address from Phone Contacts Clicked")
        val currentItem = initialAddressSuggestionList.firstOrNull()
        if (currentItem is ConnectContactsImportAddressItem) {
            initialAddressSuggestionList.remove(currentItem)
            initialAddressSuggestionList.add(
                ConnectContactsImportAddressItem(true, currentItem.isImportAddressVisible)
            )
        }
        _searchedAddressList.value = getMappedAddressSearchList(initialAddressSuggestionList)
    }

    fun onGettingResultFromCameraRecognition(extras: Bundle?) {
        // A missing bundle or key gives 0, and the count is recorded only when it is above 0.
        val recognitionAttemptsCount = extras?.getInt("ADDRESS_SCANNING_ATTEMPTS_COUNT_KEY", 0) ?: 0
        if (recognitionAttemptsCount > 0) {
            AppUsageStatisticsUtils.recordEvent(
                "Address_Scanning_Attempt_Count",
                recognitionAttemptsCount.toString()
            )
            Timber.tag("AppUsageStatisticsUtils")
                .d("recognitionAttemptsCount:$recognitionAttemptsCount")
        }
        val addressList = extras?.getParcelableArrayList<Address2>(
            "RECOGNIZED_ADDRESS_KEY"
        )
        // Nothing happens without at least one recognized address. The event records how many were
        // recognized, but only the first one is used below.
        if (addressList.isNullOrEmpty()) return
        AppUsageStatisticsUtils.recordEvent("Address_Added_By_Scanner", addressList.size.toString())
        Timber.d("Send Address_Added_By_Scanner event, addresses count: ${addressList.size}")
        val recognizedAddressList = Address.convertMailAddressListToAddress(addressList)
        // A fresh suggestion item replaces the current one. It gets the same defaults and
        // edited-address fields as a picked item, then navigates directly without the recent-list
        // save.
        currentSearchSuggestionItem = AddressSearchSuggestionItem(recognizedAddressList[0])
        currentSearchSuggestionItem?.address?.stopType = Constants.DEFAULT_ADDRESS_STOP_TYPE.name
        currentSearchSuggestionItem?.address?.serviceTime = "300"
        mPreviousSavedAddress?.let { copyAddressFields(it, currentSearchSuggestionItem?.searchSource) }
        _onNavigateAddressPreview.value = SingleEvent(currentSearchSuggestionItem!!.address!!)
    }

    /**
     * Passes the current query, or an empty string when none is set; the Boolean is whatever the
     * trigger returns.
     */
    fun onManualSearchTriggered(): Boolean =
        searchTrigger.onManualSearch(_searchQuery.value.orEmpty())

    fun onSearchQueryChanged(
        query: String,
        searchInputType: AddressSearchInputType = AddressSearchInputType.TEXT
    ) {
        // A query equal to the last one is ignored, so repeating it neither changes the input type
        // nor reaches the trigger.
        if (query == _searchQuery.value ) return
        mCurrentAddressSearchInputType = searchInputType
        _searchQuery.value = query
        searchTrigger.onQueryTyped(query)
    }

    fun setArguments(arguments: Bundle?) {
        mArguments = arguments
        // The cast yields null when the value is missing or not an Address, which clears any
        // earlier edited address.
        mPreviousSavedAddress = arguments?.get("com.velteza.alvevik.ui.fragments.inputaddress.search_old_edited_address") as? Address
        val query = arguments?.getString("com.velteza.alvevik.ui.fragments.inputaddress.search_addressSearchQuery", "") ?: ""
        // The search starts only for a non-empty prefilled query.
        if (query.isEmpty()) return
        onSearchQueryChanged(query = query)
    }
}
