/*
 * Converts address, route and order data from several sources (server hints, address book
 * contacts, Places autocomplete predictions, order list rows, route responses) into the app's
 * Address, Route and request models, and converts a Route back into a response object. Each
 * suggestion mapping builds an Address and then finishes in
 * Address.mapToAddressSearchSuggestionItem, where the caller sets the search source. Route
 * mappings turn "HH:mm:ss" and "yyyy-MM-dd" strings into timestamps with Formatters and divide
 * them by 1000. asRouteResponse formats those values back into strings.
 */
package com.velteza.alvevik.utils.extensions

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.AddressBookContact
import com.velteza.alvevik.data.AddressSearchSource
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.data.inputsearchaddress.AddressSearchSuggestionItem
import com.velteza.alvevik.retrofit.model.route.RouteResponse
import com.velteza.alvevik.ui.activities.AddressInfoActivity
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState
import com.velteza.alvevik.utils.Constants
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.ws.request.EditAddressRequestData
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.response.AddressHint
import app.model.RouteItemResponse

/**
 * Wraps this Address in a suggestion item and then runs applyBlock on it, so each caller can set
 * source-specific fields such as searchSource before the item is returned.
 */
fun Address.mapToAddressSearchSuggestionItem(applyBlock: AddressSearchSuggestionItem.() -> Unit): AddressSearchSuggestionItem {
    return AddressSearchSuggestionItem(
        address = this
    ).apply(applyBlock)
}

/**
 * Uses the hint's own lat and lng directly; unlike mapToAddress, it never parses the original
 * string.
 */
fun AddressHint.mapToAddressSearchSuggestionItem(): AddressSearchSuggestionItem {
    return Address(
        addressHintName,
        lat,
        lng
    ).apply {
        // Curbside fields are written only when the hint carries curbside coordinates; otherwise
        // they are left as the Address constructor set them.
        curbsideCoordinates?.let { coordinates ->
            curbsideLatitude = coordinates.latitude
            curbsideLongitude = coordinates.longtitude
        }
    }.mapToAddressSearchSuggestionItem {
        searchSource = AddressSearchSource.VelteZaServer
    }
}

/**
 * Rows that are not OrderItem are dropped, so the result can be shorter than the input list.
 */
fun List<OrdersScreenUiState.OrderItemUiState>.asAddressList(onlyOrderId: Boolean): List<Address> {
    return filterIsInstance<OrdersScreenUiState.OrderItemUiState.OrderItem>()
        .map(OrdersScreenUiState.OrderItemUiState.OrderItem::order)
        .toAddressList(onlyOrderId)
}

fun RouteResponse.asRouteObject(): Route {
    // The parsed values are divided by 1000 below, so Route stores seconds; asRouteResponse
    // formats timeStart and dateStart back from seconds.
    val timestampStart = Formatters.getTimeStampFromDate(scheduleTime, "HH:mm:ss", false)
    val dateStart = Formatters.getTimeStampFromDate(scheduleDate, "yyyy-MM-dd", true)

    return Route().apply {
        routeId = this@asRouteObject.routeId
        routeName = this@asRouteObject.routeName
        status = this@asRouteObject.routeStatus ?: "new"
        isRoundTrip = this@asRouteObject.isRoundTrip ?: false
        distance = this@asRouteObject.tripDistance ?: 0.0
        // An algorithmType of 100 turns optimization off, and a missing type counts as 1; for
        // example, null gives setOptimization(true) and setOptimizationAsDisabled(false).
        setOptimization((this@asRouteObject.algorithmType ?: 1) != 100)
        setOptimizationAsDisabled((this@asRouteObject.algorithmType ?: 1) == 100)
        isLockLast = this@asRouteObject.isLastLocked ?: false
        isLocked = this@asRouteObject.isLocked ?: false
        travelMode = "Driving"
        problemID = this@asRouteObject.optimizationProblemId
        timeStart = timestampStart / 1000
        // stopsCount is assigned only when destinationCount is present; otherwise the Route keeps
        // its existing value.
        this@asRouteObject.destinationCount?.let {
            stopsCount = it
        }
        this.dateStart = dateStart / 1000
    }
}

/**
 * A null list gives an empty list.
 */
fun List<RouteResponse>?.asRouteObjectList(): List<Route> {
    return this?.map { it.asRouteObject() } ?: emptyList()
}

/**
 * Arguments are positional, so their order must match the RouteItemResponse constructor. The count
 * argument is addresses.size minus one, floored at zero: 5 addresses give 4, and an empty list
 * gives -1, which becomes 0.
 */
fun Route.asRouteResponse(): RouteItemResponse {
    return RouteItemResponse(
        null,
        null,
        null,
        null,
        null,
        null,
        timestamp,
        null,
        addresses.size.minus(1).takeIf { it >= 0 } ?: 0,
        distanceUnit,
        isLockLast,
        isLocked,
        null,
        isRoundTrip,
        null,
        memberId.toInt(),
        notesCount,
        problemID,
        null,
        null,
        null,
        routeDurationInSeconds?.toString(),
        Formatters.getFormattedStringFromSecondsInCurrentTimeZone(timeStart, "HH:mm:ss"),
        Formatters.getFormattedStringFromSecondsInCurrentTimeZone(timeEnd, "HH:mm:ss"),
        routeId,
        routeName,
        null,
        status,
        null,
        Formatters.getFormattedStringFromSecondsInCurrentTimeZone(dateStart, "yyyy-MM-dd"),
        null,
        distance,
        null,
        null,
        null,
        null
    )
}

/**
 * A null receiver list gives an empty list.
 */
@JvmName("mapAddressBookContactListToAddressSearchSuggestionItemList")
fun List<AddressBookContact>?.mapAddressBookContactListToAddressSearchSuggestionItemList(): List<AddressSearchSuggestionItem> {
    return this?.map { addressBookContact ->
        Address().apply {
            name = addressBookContact.addressFirst
            setLat(addressBookContact.lat)
            setLng(addressBookContact.lng)
            phone = addressBookContact.phoneNumber
            alias = addressBookContact.alias
            serviceTime = addressBookContact.serviceTime
        }.mapToAddressSearchSuggestionItem {
            // The contact itself is kept in the search source, so later code can reach the full
            // contact from the suggestion.
            searchSource = AddressSearchSource.AddressBookContact(addressBookContact)
        }
    }.orEmpty()
}

@JvmName("mapAutoCompletePredictionListToAddressSearchSuggestionItemList")
fun List<AutocompletePrediction>.mapAutoCompletePredictionListToAddressSearchSuggestionItemList(): List<AddressSearchSuggestionItem> {
    return map { autocompletePrediction ->
        Address().apply {
            // Passing null to getFullText returns the prediction text without any style spans.
            name = autocompletePrediction.getFullText(null).toString()
            // No coordinates are set here; only the place id is stored.
            googleGeocodePlaceId = autocompletePrediction.placeId
        }.mapToAddressSearchSuggestionItem {
            searchSource = AddressSearchSource.GeoCoder
            // The distance is kept only when the prediction reports one; for example, 2549 metres
            // becomes 2.549 km.
            autocompletePrediction.distanceMeters?.let { metres ->
                distanceToCurrentLocationInKm = metres.toInt()
                    .div(1000.0)
            }
        }
    }
}

/**
 * Maps the server hint to an [Address], preferring the coordinates parsed from
 * [AddressHint.original] over the hint's own latitude and longitude.
 */
fun AddressHint.mapToAddress(): Address {
    // Falls back to the hint's own coordinates whenever original cannot be parsed; for example,
    // "52.1, 4.3" gives (52.1, 4.3), and "abc" gives (lat, lng).
    val (lat, lng) = parseOriginalCoordinates(original) ?: (lat to lng)
    return Address(
        addressHintName,
        lat,
        lng
    ).apply {
        curbsideCoordinates?.let { coordinates ->
            curbsideLatitude = coordinates.latitude
            curbsideLongitude = coordinates.longtitude
        }
    }
}

/** Extracts `lat to lng` from a "latitude,longitude" string, or null if it isn't parseable. */
private fun parseOriginalCoordinates(original: String?): Pair<Double, Double>? {
    if (original.isNullOrBlank()) return null
    val parts = original.split(",")
    // The string must have exactly two comma-separated parts, so "1,2,3" is rejected.
    if (parts.size != 2) return null
    // A part that is not numeric rejects the whole string, not only that coordinate.
    val lat = parts[0].trim().toDoubleOrNull() ?: return null
    val lng = parts[1].trim().toDoubleOrNull() ?: return null
    return lat to lng
}

/**
 * Each order is mutated with swapCustomJsonElementWithString(false) before conversion and with
 * true afterwards. The restore step runs inside apply, so the returned Address is unchanged by it.
 */
fun List<OrderRequestResponseData>.toAddressList(onlyOrderId: Boolean): List<Address> {
    return map { orderRequestResponseData ->
        orderRequestResponseData.apply { swapCustomJsonElementWithString(false) }
            .let { if (onlyOrderId) it.toAddressOnlyWithOrderId() else it.toAddress() }
            .apply { orderRequestResponseData.apply { swapCustomJsonElementWithString(true) } }
    }
}

fun Address.visibleCustomDataMap(): Map<String, String> {
    // Returns early, before composeCustomDataMap is called, when there are no custom fields.
    if (customFields.isNullOrBlank()) {
        return emptyMap()
    }

    // Keys are lowercased before the INVISIBLE_CUSTOM_FIELDS check, and entries with blank values
    // are dropped as well.
    return this
        .composeCustomDataMap()
        .filterKeys { key -> key.lowercase() !in AddressInfoActivity.INVISIBLE_CUSTOM_FIELDS }
        .filterValues { value -> value.isNotBlank() }
}

fun Address.mapToEditAddressRequest(routeId: String): EditAddressRequestData =
    EditAddressRequestData().apply {
        this.routeId = routeId
        destinationId = addressID
        destinationName = this@mapToEditAddressRequest.name
        destinationAlias = this@mapToEditAddressRequest.alias
        address2 = address2Value.orEmpty()
        lat = latitude
        lng = longtitude
        phone = this@mapToEditAddressRequest.phone
        // A missing stop type falls back to the name of DEFAULT_ADDRESS_STOP_TYPE.
        stopType = this@mapToEditAddressRequest.stopType ?: Constants.DEFAULT_ADDRESS_STOP_TYPE.name
        // A null or empty service time becomes 300. Any other text is parsed with toInt, which
        // throws NumberFormatException on input such as "5m".
        serviceTime = if (this@mapToEditAddressRequest.serviceTime.isNullOrEmpty()) {
            300
        } else {
            this@mapToEditAddressRequest.serviceTime.toString().toInt()
        }
        // A null or empty priority becomes 0; any other value is parsed the same way as
        // serviceTime.
        priority = if (this@mapToEditAddressRequest.priority.isNullOrEmpty()) {
            0
        } else {
            this@mapToEditAddressRequest.priority.toString().toInt()
        }
        // Only the first time window is copied into the request.
        timeWindowStart = timeWindowStart1
        timeWindowEnd = timeWindowEnd1
    }

/**
 * Works like asRouteObject, but it reads routeStartTime, also sets createdTimestamp (0 when
 * missing), and accepts a null receiver. A null response gives a Route with status "new", distance
 * 0.0 and optimization on.
 */
fun RouteItemResponse?.mapToRouteObject(): Route {
    val timestampStart = Formatters.getTimeStampFromDate(this?.routeStartTime, "HH:mm:ss", false)
    val dateStart = Formatters.getTimeStampFromDate(this?.scheduleDate, "yyyy-MM-dd", true)

    return Route().apply {
        routeId = this@mapToRouteObject?.routeId
        routeName = this@mapToRouteObject?.routeName
        status = this@mapToRouteObject?.routeStatus ?: "new"
        isRoundTrip = this@mapToRouteObject?.isRoundTrip ?: false
        distance = this@mapToRouteObject?.tripDistance ?: 0.0
        setOptimization((this@mapToRouteObject?.algorithmType ?: 1) != 100)
        setOptimizationAsDisabled((this@mapToRouteObject?.algorithmType ?: 1) == 100)
        isLockLast = this@mapToRouteObject?.isLastLocked ?: false
        isLocked = this@mapToRouteObject?.isLocked ?: false
        travelMode = "Driving"
        problemID = this@mapToRouteObject?.optimizationProblemId
        setCreatedTimestamp(this@mapToRouteObject?.createdTimestamp ?: 0L)
        timeStart = timestampStart / 1000
        this@mapToRouteObject?.destinationCount?.let {
            stopsCount = it
        }
        this.dateStart = dateStart / 1000
    }
}
