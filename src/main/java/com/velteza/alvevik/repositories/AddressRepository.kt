/*
 * Adds, edits and deletes stops on the route held by DataProvider, and answers address searches by
 * merging several sources into one list of suggestion items. An added address first passes the
 * free-plan stop limit and an optional custom-data save. It is then written into the local route,
 * or, when the route already exists on the server, returned as request data for the caller to
 * send. A search builds one Single per source, maps each source's failure to an empty list or a
 * user-visible error, zips the results and removes duplicates. Every route operation reads the
 * shared current route again through currentRoute, so any change made elsewhere in DataProvider is
 * seen at once.
 */
package com.velteza.alvevik.repositories

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.location.Geocoder

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.data.AddEditAddressToRouteResultType
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.AddressSearchSource
import com.velteza.alvevik.data.AddressSearchSourceType
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.inputsearchaddress.AddressSearchSuggestionItem
import com.velteza.alvevik.data.inputsearchaddress.ConnectContactsImportAddressItem
import com.velteza.alvevik.data.inputsearchaddress.IAddressSearchSuggestionItem
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.ContactDataSource
import com.velteza.alvevik.utils.MapUtils
import com.velteza.alvevik.utils.PremiumGeocoder
import com.velteza.alvevik.utils.extensions.mapAddressBookContactListToAddressSearchSuggestionItemList
import com.velteza.alvevik.utils.extensions.mapAutoCompletePredictionListToAddressSearchSuggestionItemList
import com.velteza.alvevik.utils.extensions.mapToAddressSearchSuggestionItem
import com.velteza.alvevik.utils.extensions.mapToEditAddressRequest
import com.velteza.alvevik.utils.hasContactsPermission
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.EditCustomDataRequestData
import com.velteza.alvevik.ws.request.OptimizeAddressRequestData
import com.velteza.alvevik.ws.response.FindAddressResponseDataV4

import java.io.IOException
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import com.google.maps.android.SphericalUtil
import logging.AppLogger
/**
 * Repository for the current route's addresses and for address search. It combines device
 * contacts, address-book contacts, recent destinations and a geocoder or the VelteZa server into
 * one suggestion list.
 */
class AddressRepository(
    private val context: Context,
    private val contactDataSource: ContactDataSource,
    private val optimizationRepository: OptimizationRepository
) {

    /**
     * Only saveCustomData uses this cached instance; the other methods call
     * DBAdapter.getInstance(context) again.
     */
    private val dbAdapter: DBAdapter = DBAdapter.getInstance(context)

    /**
     * Read from the DataProvider singleton on each access, not cached, so deleteAddress and
     * replaceAddressInLocal copy it to a local to act on one route object.
     */
    val currentRoute: Route
        get() = DataProvider.getInstance().currentRoute

    /**
     * Runs before any search, because shouldSearchOnOurServer and getAddressListFromGeocoder both
     * query PremiumGeocoder state.
     */
    init {
        PremiumGeocoder.initialize(context)
    }

    /**
     * Nothing runs until subscription; the route mutation then happens on the io scheduler, and an
     * exception thrown inside create reaches the subscriber as onError.
     */
    private fun addAddressListToDB(addressList: List<Address>): Single<Unit> {
        return Single.create<Unit> { emitter ->
            currentRoute.addAddressesToRoute(addressList)
            emitter.onSuccess(Unit)
        }
            .subscribeOn(Schedulers.io())
    }

    fun addAddressToRecentList(address: Address): Single<Unit> {
        return Single.create<Unit> { emitter ->
            DataProvider.getInstance().addAddressToRecents(address, context)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The empty defaults skip the custom-data step. A failed or errored custom-data save is only
     * logged, and the address is still saved or sent. saveOrSendAddressList repeats the same limit
     * check with a list size of one.
     */
    fun addAddressToRoute(
        loadedAt: String = "", barcode: String = "", routeId: String = "", address: Address
    ): Single<AddEditAddressToRouteResultType> {

        // Example: on a free mobile plan with a limit of 20 and 20 stops, 21 > 20 gives
        // ExceededStopsLimit(20) and nothing is saved.
        if (hasExceededStopsLimit(currentRoute.numberOfStops + 1)) {
            return Single.just<AddEditAddressToRouteResultType>(AddEditAddressToRouteResultType.ExceededStopsLimit(
                                       AccountUtils.getStopsLimit()
                                   ))
        }

        // All three values must be non-empty; if any one is missing, no custom data is written.
        if (barcode.isNotEmpty() && loadedAt.isNotEmpty() && routeId.isNotEmpty()) {
            return saveCustomData(loadedAt, barcode, routeId, address).flatMap { isDataSaved ->
                if (isDataSaved) {
                    // The send job is started with a delay of 0 only when the temporary record was
                    // written.
                    JobManager.startSendCustomDataJobService(0L)
                    AppLogger.d("Custom data was saved successfully.")
                } else {
                    AppLogger.d("Custom data was not saved.")
                }
                saveOrSendAddressList(listOf(address))
            }.onErrorResumeNext { error ->
                AppLogger.e("Custom data was not saved due to the error: ${error.message}")
                saveOrSendAddressList(listOf(address))
            }
        }

        return saveOrSendAddressList(listOf(address))
    }

    /**
     * Returns silently when the address is not found in the current route. After any deletion the
     * route is marked as not optimized.
     */
    fun deleteAddress(address: Address) {
        val position = getAddressPosition(address)
        if (position == -1) return

        // Bundle handling applies only to addresses with a positive ID; those with an ID of zero
        // or less are only removed from the list.
        if (address.addressID > 0) {
            val isInBundleGroup = address.isInBundleGroup
            val bundleSize = address.bundleSize
            // When the deleted stop is in a bundle group of more than one and is not the last
            // stop, the following stop takes over its group flag and size. Example: deleting
            // position 3 of 5 with bundleSize 3 gives position 4 bundleSize 3.
            if (isInBundleGroup && bundleSize > 1 && !isAddressLastItemInRoute(address)) {
                val nextAddress = currentRoute.addresses[position + 1]
                nextAddress.isInBundleGroup = isInBundleGroup
                nextAddress.bundleSize = bundleSize
            }
            BundledNoteHelper.apply {
                enableBundleRouteCheck()
                removeAddressFromBundle(address.addressID)
            }
        }

        val route = currentRoute
        route.deleteAddress(position)
        route.setOptimization(false)
    }

    /**
     * Both branches change the local route first. For an optimized route the edit request is built
     * from newAddress beforehand and handed back in SendRequestWork for the caller to send;
     * otherwise Success is returned.
     */
    fun editAddress(oldAddress: Address, newAddress: Address): Single<AddEditAddressToRouteResultType> {
        return if (isCurrentRouteOptimized()) {
            val data = newAddress.mapToEditAddressRequest(currentRoute.routeId)
            replaceAddressInLocal(oldAddress, newAddress)
            Single.just<AddEditAddressToRouteResultType>(AddEditAddressToRouteResultType.SendRequestWork(data))
        } else {
            replaceAddressInLocal(oldAddress, newAddress)
            Single.just<AddEditAddressToRouteResultType>(AddEditAddressToRouteResultType.Success)
        }
    }

    /**
     * Fails with GeocodingUnavailableException when the account has no address search, and with a
     * plain Exception when MapUtils finds no address for the point.
     */
    fun getAddressByLatLng(latitude: Double, longitude: Double): Single<Address> {
        return Single.create<Address> { emitter ->
            if (!AccountUtils.isAddressSearchAvailable()) {
                emitter.onError(GeocodingUnavailableException())
            } else {
                MapUtils.getLocation(latitude, longitude)?.let {
                    emitter.onSuccess(it)
                } ?: emitter.onError(Exception("Address is not found"))
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * An account without address search gets an error at once, and no source is queried.
     */
    fun getAddressSearchSuggestionItemList(query: String): Single<List<AddressSearchSuggestionItem>> {
        if (!AccountUtils.isAddressSearchAvailable()) {
            return Single.error(GeocodingUnavailableException())
        }

        // Exactly one remote source is queried: the VelteZa server or the geocoder, never both,
        // unless the geocoder falls back.
        val searchSourceList = listOf(
            AddressSearchSourceType.CONTACT,
            AddressSearchSourceType.ADDRESS_BOOK_CONTACT,
            AddressSearchSourceType.RECENT_ADDRESS,
            if (shouldSearchOnOurServer(query))
                AddressSearchSourceType.VELTEZA_SERVER
            else
                AddressSearchSourceType.GEOCODER
        )

        return searchAddressListFromSources(query, searchSourceList)
            .doOnSuccess { items ->
                AppLogger.d(
                    "Address search finished. query='%s', totalResults=%d",
                    query,
                    items.size
                )
            }
            .doOnError { error ->
                AppLogger.e(error, "Address search failed. query='%s'", query)
            }
    }

    /**
     * Uses the platform Geocoder and keeps only its first match. A null or empty result list gives
     * "Location is not found", and an IOException is passed on as the error.
     */
    fun getLatLngFromAddress(address: String): Single<LatLng> {
        return Single.create<LatLng> { emitter ->
            val geocoder = Geocoder(context)
            try {
                val latLng = geocoder.getFromLocationName(address, 1)?.getOrNull(0)
                latLng?.let {
                    emitter.onSuccess(LatLng(it.latitude, it.longitude))
                } ?: emitter.onError(Exception("Location is not found"))
            } catch (e: IOException) {
                e.printStackTrace()
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }

    fun getLatLngFromPlaceId(placeId: String): Single<LatLng> {
        return PremiumGeocoder.getLatLngFromPlaceId(placeId)
    }

    fun getPhoneNumberFromContactAddress(lookupKey: String): Single<String> {
        return Single.create<String> { emitter ->
            emitter.onSuccess(contactDataSource.getContactPhoneNumber(lookupKey))
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The list is ordered as follows: the current location if search is available and a fix
     * exists, then recent destinations, then the connect-contacts item, which is always last.
     */
    fun getRecentAddressesAndCurrentAddress(): Single<List<IAddressSearchSuggestionItem>> {
        return Single.create<List<IAddressSearchSuggestionItem>> {
            val addressList = mutableListOf<IAddressSearchSuggestionItem>()
            val currentAddress = if (AccountUtils.isAddressSearchAvailable()) {
                // createInstance is called before getInstance so that curLocation can be read
                // here.
                VLLocationManager.createInstance(context)
                VLLocationManager.getInstance().curLocation?.let { location ->
                    val address = Address("", location.latitude, location.longitude)
                    address
                }
            } else {
                null
            }
            currentAddress?.let {
                addressList.add(it.mapToAddressSearchSuggestionItem {
                    searchSource = AddressSearchSource.CurrentLocation
                })
            }

            // Example: unless the account shows all recent addresses, at most 8 recent
            // destinations are listed.
            val limit = if (AccountUtils.isShowAllRecentAddresses()) {
                Int.MAX_VALUE
            } else {
                MAX_ADDRESS_SHOW_LIMIT
            }

            // Aliases are cleared on the returned Address objects themselves before they are
            // mapped.
            DBAdapter.getInstance(context).getRecentDestinations(limit)
                .onEach { address -> address.alias = "" }
                .forEach { address ->
                    addressList.add(address.mapToAddressSearchSuggestionItem {
                        searchSource = AddressSearchSource.RecentAddress
                    })
                }

            // The item gets the contacts permission state and whether the grab-and-go flow is off.
            val connectContactsImportAddressItem = ConnectContactsImportAddressItem(
                context.hasContactsPermission(),
                !optimizationRepository.isGrabAndGoFlow()
            )

            addressList.add(connectContactsImportAddressItem)

            it.onSuccess(addressList)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Looks the stop up by oldAddress when it is given, otherwise by newAddress. If oldAddress is
     * given but not found, the lookup yields -1 rather than null, so there is no fallback to
     * newAddress and nothing is replaced. invalidate runs in every case.
     */
    fun replaceAddressInLocal(oldAddress: Address?, newAddress: Address) {
        val route = currentRoute
        val position = oldAddress?.let { getAddressPosition(it) } ?: getAddressPosition(newAddress)
        if (position != -1) {
            route.editAddressInRoute(newAddress, position)
        }
        route.invalidate()
    }

    /**
     * First looks for an exact match on both hashCode and name, then for the last stop with the
     * same name, and returns -1 when neither exists. Example: names [X, Y, X] with an unmatched
     * hash and the name X give 2.
     */
    private fun getAddressPosition(address: Address): Int {
        return currentRoute.addresses
            .indexOfFirst { it.hashCode() == address.hashCode() && it.name == address.name }
            .takeIf { it != -1 }
            // Fall back to the last address with the same name
            ?: currentRoute.addresses
                .indexOfLast { it.name == address.name }
    }

    private fun getAddressSourceObservable(
        type: AddressSearchSourceType,
        query: String
    ): Single<List<AddressSearchSuggestionItem>> {
        // Every source except VELTEZA_SERVER turns its failure into an empty list, so one failing
        // source does not empty the combined search.
        return when (type) {
            AddressSearchSourceType.RECENT_ADDRESS -> {
                getAddressListFromRecent(query)
                    .onErrorResumeNext { Single.just<List<AddressSearchSuggestionItem>>(emptyList()) }
            }

            AddressSearchSourceType.CONTACT -> {
                getAddressListFromContacts(query)
                    .onErrorResumeNext { Single.just<List<AddressSearchSuggestionItem>>(emptyList()) }
            }
            // Searching address with the premium geocoder (Google Places)
            AddressSearchSourceType.GEOCODER -> {
                // An ApiException retries the same query on the VelteZa server. Any other
                // error gives no results.
                getAddressListFromGeocoder(query)
                    .onErrorResumeNext { error ->
                        if (error is ApiException) {
                            AppLogger.e("Place not found: ${error.statusCode}")
                            getAddressListFromVelteZaServer(query)
                                .onErrorResumeNext { Single.just<List<AddressSearchSuggestionItem>>(emptyList()) }
                        } else {
                            Single.just<List<AddressSearchSuggestionItem>>(emptyList())
                        }
                    }
            }

            // Searching address on our own server
            AddressSearchSourceType.VELTEZA_SERVER -> {
                // Unlike the other sources, an AddressSearchUserMessageException is kept here, so
                // it makes the zip in searchAddressListFromSources fail the whole search with that
                // message.
                getAddressListFromVelteZaServer(query)
                    .onErrorResumeNext { error -> handleVelteZaAddressSearchError(error) }
            }

            AddressSearchSourceType.ADDRESS_BOOK_CONTACT -> {
                getAddressListFromAddressBookContacts(query)
                    .onErrorResumeNext { Single.just<List<AddressSearchSuggestionItem>>(emptyList()) }
            }
        }
    }

    /**
     * Asks for the first page (offset 0) with at most 2 contacts, tagged with the device type.
     */
    private fun getAddressListFromAddressBookContacts(query: String): Single<List<AddressSearchSuggestionItem>> {
        val deviceType: String = AppGeneralDataUtil.getDeviceType()
        return GeneralRouteApiClient.instance
            .getAddressBookContacts(
                query,
                0,
                NB_MAX_ADDRESS_BOOK_CONTACT_ADDRESS,
                deviceType
            )
            .subscribeOn(Schedulers.io())
            .flatMap {
                Single.just(it.addressBookContactList.mapAddressBookContactListToAddressSearchSuggestionItemList())
            }
    }

    /**
     * Each contact with an address becomes a DELIVERY stop whose name is the contact's address and
     * whose alias is the contact's name, with a service time of "300".
     */
    private fun getAddressListFromContacts(query: String): Single<List<AddressSearchSuggestionItem>> {
        return contactDataSource.getContactsWithAddress(query)
            .map { contactList ->
                contactList.map { contact ->
                    val address = Address()
                    address.name = contact.address
                    address.alias = contact.name
                    address.email = contact.email
                    address.stopType = "DELIVERY"
                    address.serviceTime = "300"
                    address.mapToAddressSearchSuggestionItem {
                        searchSource = AddressSearchSource.Contact(contact)
                    }
                }
            }
    }

    private fun getAddressListFromGeocoder(query: String): Single<List<AddressSearchSuggestionItem>> {
        return PremiumGeocoder.findAutoCompletePredictions(query)
            .map { it.mapAutoCompletePredictionListToAddressSearchSuggestionItemList() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * All matches are mapped before take, and only the first 3 are kept.
     */
    private fun getAddressListFromRecent(query: String): Single<List<AddressSearchSuggestionItem>> {
        return Single.create<List<AddressSearchSuggestionItem>> { emitter ->
            emitter.onSuccess(
                DBAdapter.getInstance(context).searchRecentAddresses(query)
                    .onEach { address -> address.alias = "" }
                    .map { it.mapToAddressSearchSuggestionItem { searchSource = AddressSearchSource.RecentAddress } }
                    .take(NB_MAX_RECENT_ADDRESS)
            )
        }.subscribeOn(Schedulers.io())
    }

    /**
     * A non-blank status in the response is treated as a message for the user and turned into an
     * error. A null, empty or whitespace-only status means success, and the hints are mapped to
     * items.
     */
    private fun getAddressListFromVelteZaServer(query: String): Single<List<AddressSearchSuggestionItem>> {

        return Single.fromObservable(
            WHApiClient.instance
                .findAddress(query)
                .subscribeOn(Schedulers.io())
                .flatMap { response ->
                    val apiMessage = response.status
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }

                    if (apiMessage != null) {
                        Observable.error<List<AddressSearchSuggestionItem>>(AddressSearchUserMessageException(apiMessage))
                    } else {
                        Observable.just(response.toVelteZaSearchSuggestionItemList())
                    }
                }
        )
    }

    /**
     * Returns null when latLng is null or there is no current location fix; otherwise divides the
     * meters by 1000, so 2500 m gives 2.5.
     */
    private fun getDistanceInKmFromCurrentLocation(latLng: LatLng?): Double? {
        if (latLng == null) return null
        val currentLocation = VLLocationManager.getInstance()
            .curLocation
            ?.let { LatLng(it.latitude, it.longitude) }
        return currentLocation?.let { SphericalUtil.computeDistanceBetween(it, latLng) / 1000 }
    }

    private fun handleVelteZaAddressSearchError(
        throwable: Throwable
    ): Single<List<AddressSearchSuggestionItem>> {
        // Only the user-message error is passed on; any other failure, such as a network error,
        // gives an empty list.
        return when (throwable) {
            is AddressSearchUserMessageException -> Single.error(throwable)
            else -> Single.just(emptyList())
        }
    }

    /**
     * Only free mobile plans have a limit. The comparison is strict, so with a limit of 10, a
     * route of 10 stops passes and 11 stops exceeds it.
     */
    private fun hasExceededStopsLimit(numberOfStops: Int): Boolean {
        if (!AccountUtils.hasMobileFreePlan()) return false
        return AccountUtils.getStopsLimit() < numberOfStops
    }

    private fun isAddressLastItemInRoute(address: Address): Boolean {
        return getAddressPosition(address) + 1 == currentRoute.addresses.size
    }

    /**
     * A route counts as optimized once it has a server route ID and is no longer a draft; edits
     * and additions then go out as requests instead of being written locally.
     */
    private fun isCurrentRouteOptimized(): Boolean {
        return currentRoute.routeId != null && !currentRoute.isDraft
    }

    /**
     * Matches "lat,lng" with an optional sign and decimals, latitude 0–90, longitude 0–180, and
     * spaces allowed only after the comma. "48.85, 2.35" matches; "91,0" and "48.85 ,2.35" do not.
     */
    private fun isLatLngQuery(query: String): Boolean {
        return "^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$".toRegex()
            .matches(query)
    }

    private fun saveCustomData(
        loadedAt: String, barcode: String, routeId: String, address: Address?
    ): Single<Boolean> {

        // A Single keeps only its first signal, so the final onSuccess(false) has an effect only
        // when address is null; after true or a JSON error, it is ignored.
        return Single.create<Boolean> { emitter ->

            address?.let {
                val data = EditCustomDataRequestData()
                data.destinationId = it.addressID
                data.routeId = routeId
                data.destinationName = it.name
                data.routeName = DataProvider.getInstance().currentRouteName

                try {
                    val json = JSONObject().apply {
                        put("loaded_on_date", loadedAt)
                        put("Barcode", barcode)
                    }

                    val customDataJson = json.toString()
                    data.customDataJson = customDataJson

                    // The temporary record is saved before the in-memory update. customFields is
                    // set on the same Address object that addAddressToRoute then passes to
                    // saveOrSendAddressList.
                    dbAdapter.saveTemporaryCustomData(data)
                    DataProvider.getInstance().updateCustomDataForAddress(it.addressID, customDataJson)
                    address.customFields = customDataJson

                    emitter.onSuccess(true)
                } catch (e: JSONException) {
                    AppLogger.e(e)
                    emitter.onError(e)
                }
            }

            emitter.onSuccess(false)
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The limit is checked against the current stop count plus the whole list.
     */
    private fun saveOrSendAddressList(
        addressList: List<Address>
    ): Single<AddEditAddressToRouteResultType> {
        if (hasExceededStopsLimit(currentRoute.numberOfStops + addressList.size)) {
            return Single.just<AddEditAddressToRouteResultType>(
                AddEditAddressToRouteResultType.ExceededStopsLimit(
                    AccountUtils.getStopsLimit()
                )
            )
        }

        // For an optimized route, nothing is written locally; the caller receives the request data
        // in SendRequestWork and must send it itself.
        return if (isCurrentRouteOptimized()) {
            val data = OptimizeAddressRequestData().apply {
                addresses = ArrayList(addressList)
            }
            Single.just<AddEditAddressToRouteResultType>(AddEditAddressToRouteResultType.SendRequestWork(data))
        } else {
            addAddressListToDB(addressList)
                .flatMap { Single.just<AddEditAddressToRouteResultType>(AddEditAddressToRouteResultType.Success) }
        }
    }

    /**
     * Sources are zipped in list order, so an error left unhandled by any source fails the whole
     * result.
     */
    private fun searchAddressListFromSources(
        query: String,
        addressSearchSourceTypeList: List<AddressSearchSourceType>
    ): Single<List<AddressSearchSuggestionItem>> {
        val sourceObservableList = addressSearchSourceTypeList.map { addressSearchSource ->
            getAddressSourceObservable(addressSearchSource, query)
        }

        // Because contacts come first in the source list, a contact beats a server or geocoder
        // item with the same key. Example: "Main St " and "main st" with equal address lines count
        // as one item.
        return Single.zip(sourceObservableList) { results ->
            // The first item for each title and address line wins
            results.mapNotNull { it as? List<AddressSearchSuggestionItem> }
                .flatten()
                .distinctBy {
                    val title = it.title.trim()
                        .lowercase(Locale.ROOT)

                    val addressLine = it.addressLine.trim()
                        .lowercase(Locale.ROOT)

                    "$title, $addressLine"
                }
        }
    }

    /**
     * Returns true, meaning the VelteZa server is used, for lat/lng queries, for marketplace
     * subscriptions, or when the premium geocoder is inactive. The logged reason follows that same
     * priority order.
     */
    private fun shouldSearchOnOurServer(query: String): Boolean {
        val isLatLngQuery = isLatLngQuery(query)
        val hasMarketplaceSubscription = AccountUtils.hasMarketplaceSubscription()
        val premiumGeocoderActive = PremiumGeocoder.isPremiumGeocoderActive

        val useStandardGeocoder = isLatLngQuery ||
                hasMarketplaceSubscription ||
                !premiumGeocoderActive

        val reason = when {
            isLatLngQuery -> "query is a lat/lng pair"
            hasMarketplaceSubscription -> "marketplace subscription"
            premiumGeocoderActive -> "premium geocoder active"
            else -> "premium geocoder inactive: ${PremiumGeocoder.statusReason}"
        }

        AppLogger.i(
            "Address search using %s geocoder (%s), accountTypeId=%d",
            if (useStandardGeocoder) "STANDARD/ExampleCo" else "PREMIUM/Google Places",
            reason,
            AccountUtils.getAccountTypeId()
        )

        return useStandardGeocoder
    }

    /**
     * Each server hint becomes an item, with its distance from the device's last known location
     * added, or null when that distance cannot be computed.
     */
    private fun FindAddressResponseDataV4.toVelteZaSearchSuggestionItemList(): List<AddressSearchSuggestionItem> {
        return addresses.map { hint ->
            val item = hint.mapToAddressSearchSuggestionItem()

            item.distanceToCurrentLocationInKm = getDistanceInKmFromCurrentLocation(item.latLng)

            item
        }
    }

    companion object {
        /**
         * MAX_ADDRESS_SHOW_LIMIT caps the recent destinations in the default list. The other two
         * constants cap the address-book and recent-address results in a search.
         */
        private const val MAX_ADDRESS_SHOW_LIMIT = 8
        const val NB_MAX_ADDRESS_BOOK_CONTACT_ADDRESS = 2
        const val NB_MAX_RECENT_ADDRESS = 3
    }
}
