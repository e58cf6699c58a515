/*
 * Holds one route stop as an immutable value, derives flags and keys from its fields, and moves it
 * across Android Parcels by hand. writeToParcel and CREATOR.createFromParcel must visit fields in
 * exactly the same order with the same encodings. Nullable numbers, the status and the marker
 * color are written as an int flag, 1 or 0, followed by the value only when present. Enums travel
 * as their constant name, and each map as its size followed by alternating key and value strings.
 * A new field has to be added at the same position in both methods.
 */
package com.velteza.alvevik.feature.route.api.address

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property except id has a default, so a stop can be built from an id alone; the -1 defaults
 * of indexInRoute and startingBundleAddressIndex keep such a stop from counting as depot or as
 * part of a bundle.
 */
data class Address(
    val id: Long,
    val indexInRoute: Int = -1,
    val orderUuid: String? = null,
    val address: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phone: String = "",
    val customerPo: String = "",
    val group: String = "",
    val alias: String = "",
    val sequence: String = "",
    val status: Status? = null,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val curbsideLatitude: Double? = null,
    val curbsideLongitude: Double? = null,
    val isVisited: Boolean = false,
    val isReachedByNavigation: Boolean = false,
    val isDeparted: Boolean = false,
    val isInvalidSequence: Boolean = false,
    val isDepotAddressInRoundTrip: Boolean = false,
    val phoneNumber: String? = null,
    val trackingNumber: String? = null,
    val drivingTimeToNextDestinationInMillis: Long = 0L,
    val distanceToNextDestination: Double = 0.0,
    val dynamicEstimatedArrivalTimeInMillis: Long = 0L,
    val dynamicEstimatedDepartureTimeInMillis: Long = 0L,
    val lastVisitedTimeInMillis: Long = 0L,
    val lastDepartedTimeInMillis: Long = 0L,
    val projectedArrivalTimeInMillis: Long = 0L,
    val projectedDepartureTimeInMillis: Long = 0L,
    val serviceTimeInMillis: Long = 0L,
    val nbNotes: Int = 0,
    val visibleCustomerFields: Map<String, String> = emptyMap(),
    val visibleCustomData: Map<String, String> = emptyMap(),
    val timeWindowStart1InMillis: Long? = null,
    val timeWindowEnd1InMillis: Long? = null,
    val timeWindowStart2InMillis: Long? = null,
    val timeWindowEnd2InMillis: Long? = null,
    val orderNumber: String = "",
    val orderTrackingNumber: String = "",
    val orderCost: String = "",
    val cube: String = "",
    val invoiceNumber: String = "",
    val pieces: String = "",
    val referenceNumber: String = "",
    val revenue: String = "",
    val weight: String = "",
    val priority: String = "",
    val stopTypeText: String = "",
    val loadAssistId: String = "",
    val loadStatus: LoadStatus = LoadStatus.NOTLOADED,
    val contactId: Long = -1L,
    val bundleSize: Int = 0,
    val startingBundleAddressIndex: Int = -1,
    val sitemapUrl: String = "",
    val markerColorArgb: Int? = null,
) : Parcelable {

    enum class Status {
        SKIPPED,
        FAILED,
        COMPLETED,
    }

    enum class LoadStatus {
        LOADED,
        UNLOADED,
        NOTLOADED,
    }

    // Map lookups are case-sensitive, so each spelling is tried separately, and this list order
    // fixes the order of the barcodes result.
    private val barcodeKeys = listOf("Barcode", "barcode", "BARCODE")

    val isInBundleGroup: Boolean
        get() = bundleSize > 0

    val isPartOfBundledAddress: Boolean
        get() = startingBundleAddressIndex != -1

    // Including the round-trip depot flag and the index keeps keys distinct when the same id
    // appears more than once, e.g. id 42 at index 3 gives "42-false-3".
    val uniqueKey: String
        get() = "$id-$isDepotAddressInRoundTrip-$indexInRoute"

    // Hashing the key together with the coordinates makes the value change when the stop moves;
    // different inputs can still collide, so equal ints do not prove the same stop.
    val uniqueKeyForImage: Int
        get() = "$uniqueKey - $lat - $lng".hashCode()

    // The value changes whenever visited, sequence validity, departed, depot, status, position or
    // marker color changes, so anything keyed by it gets a fresh entry after any of those changes.
    val uniqueKeyForMarkerIcon: Int
        get() = ("$uniqueKey - $isVisited - $isInvalidSequence - $isDeparted - $isDepot - $status - " +
                "$lat - $lng - $markerColorArgb").hashCode()

    // Matches "REFUEL" in any letter case, e.g. "refuel"; a blank stopTypeText matches neither
    // this nor isDeliveryStop.
    val isPelviDex: Boolean
        get() = stopTypeText.equals("REFUEL", ignoreCase = true)

    val isDeliveryStop: Boolean
        get() = stopTypeText.equals("DELIVERY", ignoreCase = true)

    val hasNotes: Boolean
        get() = nbNotes > 0

    // A key mapped to a blank value such as "  " does not count, so this is true exactly when
    // barcodes is non-empty.
    val hasBarcode: Boolean
        get() = barcodeKeys.any { key -> visibleCustomData[key]?.isNotBlank() == true }

    // mapNotNull drops absent keys and filter drops blank values, e.g. {"barcode" to "123",
    // "BARCODE" to ""} gives ["123"].
    val barcodes: List<String>
        get() = barcodeKeys.mapNotNull(visibleCustomData::get).filter(String::isNotBlank)

    // Only position 0 is the depot, so the default index of -1 is not.
    val isDepot: Boolean
        get() = indexInRoute == 0

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int = 0

    // The sequence of writes here is the wire format; createFromParcel reads positionally, so a
    // reordering on either side shifts every later field.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeInt(indexInRoute)
        writeString(orderUuid)
        writeString(address)
        writeString(firstName)
        writeString(lastName)
        writeString(email)
        writeString(phone)
        writeString(customerPo)
        writeString(group)
        writeString(alias)
        writeString(sequence)
        // The name is written after the flag, and the reader passes it to Status.valueOf, so it
        // must match a constant that exists when read back.
        status?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
        writeDouble(lat)
        writeDouble(lng)
        // Each curbside coordinate carries its own flag, so one can be null while the other is
        // set.
        curbsideLatitude?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)
        curbsideLongitude?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)
        // Booleans are written as 1 or 0; the reader treats any non-zero int as true.
        writeInt(if (isVisited) 1 else 0)
        writeInt(if (isReachedByNavigation) 1 else 0)
        writeInt(if (isDeparted) 1 else 0)
        writeInt(if (isInvalidSequence) 1 else 0)
        writeInt(if (isDepotAddressInRoundTrip) 1 else 0)
        writeString(phoneNumber)
        writeString(trackingNumber)
        writeLong(drivingTimeToNextDestinationInMillis)
        writeDouble(distanceToNextDestination)
        writeLong(dynamicEstimatedArrivalTimeInMillis)
        writeLong(dynamicEstimatedDepartureTimeInMillis)
        writeLong(lastVisitedTimeInMillis)
        writeLong(lastDepartedTimeInMillis)
        writeLong(projectedArrivalTimeInMillis)
        writeLong(projectedDepartureTimeInMillis)
        writeLong(serviceTimeInMillis)
        writeInt(nbNotes)
        // The size comes first so the reader knows how many key and value pairs follow.
        writeInt(visibleCustomerFields.size)
        visibleCustomerFields.forEach { (key, value) ->
            writeString(key)
            writeString(value)
        }
        writeInt(visibleCustomData.size)
        visibleCustomData.forEach { (key, value) ->
            writeString(key)
            writeString(value)
        }
        // Each of the four time-window bounds is flagged separately, so any subset may be absent.
        timeWindowStart1InMillis?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        timeWindowEnd1InMillis?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        timeWindowStart2InMillis?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        timeWindowEnd2InMillis?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeString(orderNumber)
        writeString(orderTrackingNumber)
        writeString(orderCost)
        writeString(cube)
        writeString(invoiceNumber)
        writeString(pieces)
        writeString(referenceNumber)
        writeString(revenue)
        writeString(weight)
        writeString(priority)
        writeString(stopTypeText)
        writeString(loadAssistId)
        // loadStatus is never null, so its name is written without a flag and the reader unwraps
        // it with !!.
        writeString(loadStatus.name)
        writeLong(contactId)
        writeInt(bundleSize)
        writeInt(startingBundleAddressIndex)
        writeString(sitemapUrl)
        // The flag is needed because 0 is a valid ARGB value and could not otherwise be told apart
        // from no color.
        markerColorArgb?.let { color ->
            writeInt(1)
            writeInt(color)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            // Reads mirror writeToParcel step by step; non-null String fields fall back to "" when
            // readString returns null, and in the maps a repeated key keeps the last value read.
            override fun createFromParcel(parcel: Parcel): Address = with(parcel) {
                Address(
                    id = readLong(),
                    indexInRoute = readInt(),
                    orderUuid = readString(),
                    address = readString() ?: "",
                    firstName = readString() ?: "",
                    lastName = readString() ?: "",
                    email = readString() ?: "",
                    phone = readString() ?: "",
                    customerPo = readString() ?: "",
                    group = readString() ?: "",
                    alias = readString() ?: "",
                    sequence = readString() ?: "",
                    status = readInt().let {
                        // A non-zero flag means a name follows; Status.valueOf throws
                        // IllegalArgumentException for a name with no matching constant.
                        if (it != 0) Status.valueOf(readString()!!) else null
                    },
                    lat = readDouble(),
                    lng = readDouble(),
                    curbsideLatitude = readInt().let {
                        // When the flag is 0, no double was written, so none is read and the next
                        // field starts right away.
                        if (it != 0) readDouble() else null
                    },
                    curbsideLongitude = readInt().let {
                        if (it != 0) readDouble() else null
                    },
                    isVisited = readInt() != 0,
                    isReachedByNavigation = readInt() != 0,
                    isDeparted = readInt() != 0,
                    isInvalidSequence = readInt() != 0,
                    isDepotAddressInRoundTrip = readInt() != 0,
                    phoneNumber = readString(),
                    trackingNumber = readString(),
                    drivingTimeToNextDestinationInMillis = readLong(),
                    distanceToNextDestination = readDouble(),
                    dynamicEstimatedArrivalTimeInMillis = readLong(),
                    dynamicEstimatedDepartureTimeInMillis = readLong(),
                    lastVisitedTimeInMillis = readLong(),
                    lastDepartedTimeInMillis = readLong(),
                    projectedArrivalTimeInMillis = readLong(),
                    projectedDepartureTimeInMillis = readLong(),
                    serviceTimeInMillis = readLong(),
                    nbNotes = readInt(),
                    visibleCustomerFields = (0 until readInt()).associate { readString().orEmpty() to readString().orEmpty() },
                    visibleCustomData = (0 until readInt()).associate { readString().orEmpty() to readString().orEmpty() },
                    timeWindowStart1InMillis = readInt().let {
                        // Same flag pattern as the writer: the long is read only after a non-zero
                        // flag.
                        if (it != 0) readLong() else null
                    },
                    timeWindowEnd1InMillis = readInt().let {
                        if (it != 0) readLong() else null
                    },
                    timeWindowStart2InMillis = readInt().let {
                        if (it != 0) readLong() else null
                    },
                    timeWindowEnd2InMillis = readInt().let {
                        if (it != 0) readLong() else null
                    },
                    orderNumber = readString() ?: "",
                    orderTrackingNumber = readString() ?: "",
                    orderCost = readString() ?: "",
                    cube = readString() ?: "",
                    invoiceNumber = readString() ?: "",
                    pieces = readString() ?: "",
                    referenceNumber = readString() ?: "",
                    revenue = readString() ?: "",
                    weight = readString() ?: "",
                    priority = readString() ?: "",
                    stopTypeText = readString() ?: "",
                    loadAssistId = readString() ?: "",
                    loadStatus = LoadStatus.valueOf(readString()!!),
                    contactId = readLong(),
                    bundleSize = readInt(),
                    startingBundleAddressIndex = readInt(),
                    sitemapUrl = readString() ?: "",
                    markerColorArgb = readInt().let {
                        // The color int is read only after a non-zero flag, so a stored 0 comes
                        // back as 0 and not as null.
                        if (it != 0) readInt() else null
                    },
                )
            }

            // Returns a typed array of the requested size with every slot null, as
            // Parcelable.Creator requires.
            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }
}
