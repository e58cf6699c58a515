/*
 * Holds four seed stations around Washington, DC, each with a price, weekly hours, distances in
 * meters, times in seconds, a bearing and a position offset. It also adds two FuelStation helpers:
 * price text with its unit, and conversion into a route Destination. The seeds cover the hour
 * cases the open-status logic handles: daily hours, weekday-only hours and a 24/7 station with no
 * hours.
 */
package app.fuel

import app.route.model.Destination
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.route.FuelStationOpeningHours

/*
 * Mock fuel-station data and helpers for showing a [FuelStation] as a route [Destination].
 */

private val WEEKDAY_CODES = listOf("mo", "tu", "we", "th", "fr", "sa", "su")
/**
 * BP uses this list, so on Saturday and Sunday it has no window and shows as closed, with no
 * opening time.
 */
private val WEEKDAYS_MON_TO_FRI = listOf("mo", "tu", "we", "th", "fr")

/**
 * ExxonMobil has open24x7 = true and empty hours; it still counts as open, because the 24/7 check
 * returns before any hours are read.
 */
private val SEEDS: List<MockFuelStationSeed> = listOf(
    MockFuelStationSeed(
        name = "Shell",
        brand = "Shell",
        address = "34 Constitution Av, Washington, DC 20529, USA",
        priceAmount = 5.5,
        currency = "USD",
        open24x7 = false,
        openingHours = listOf(
            FuelStationOpeningHours(days = WEEKDAY_CODES, from = "06:00", to = "21:30"),
        ),
        airDistanceMeters = 1_200,
        roadDistanceMeters = 1_800,
        driveTimeSeconds = 180,
        detourDistanceMeters = 2_253,
        detourTimeSeconds = 300,
        bearingDegrees = 25.0,
        positionOffsetMeters = 320.0,
    ),
    MockFuelStationSeed(
        name = "Chevron",
        brand = "Chevron",
        address = "12 Independence Av SW, Washington, DC 20024, USA",
        priceAmount = 5.42,
        currency = "USD",
        open24x7 = false,
        openingHours = listOf(
            FuelStationOpeningHours(days = WEEKDAY_CODES, from = "06:00", to = "23:00"),
        ),
        airDistanceMeters = 1_500,
        roadDistanceMeters = 2_200,
        driveTimeSeconds = 260,
        detourDistanceMeters = 3_380,
        detourTimeSeconds = 540,
        bearingDegrees = 130.0,
        positionOffsetMeters = 480.0,
    ),
    MockFuelStationSeed(
        name = "ExxonMobil",
        brand = "ExxonMobil",
        address = "500 Maryland Av SW, Washington, DC 20024, USA",
        priceAmount = 5.65,
        currency = "USD",
        open24x7 = true,
        openingHours = emptyList(),
        airDistanceMeters = 900,
        roadDistanceMeters = 1_300,
        driveTimeSeconds = 150,
        detourDistanceMeters = 1_448,
        detourTimeSeconds = 240,
        bearingDegrees = 210.0,
        positionOffsetMeters = 210.0,
    ),
    MockFuelStationSeed(
        name = "BP",
        brand = "BP",
        address = "1100 Ohio Dr SW, Washington, DC 20024, USA",
        priceAmount = 5.38,
        currency = "USD",
        open24x7 = false,
        openingHours = listOf(
            FuelStationOpeningHours(days = WEEKDAYS_MON_TO_FRI, from = "07:00", to = "22:00"),
        ),
        airDistanceMeters = 2_600,
        roadDistanceMeters = 3_400,
        driveTimeSeconds = 380,
        detourDistanceMeters = 4_828,
        detourTimeSeconds = 720,
        bearingDegrees = 300.0,
        positionOffsetMeters = 450.0,
    ),
)

/** Price text followed by the unit, or the price alone when the unit is blank. */
fun FuelStation.priceWithUnitText(): String {
    // For example, the price "$5.50" with the unit "gal" gives "$5.50 / gal"; a null or blank unit
    // leaves "$5.50".
    if (!unit.isNullOrBlank()) return "$pricePerUnitText / $unit"
    return pricePerUnitText
}

/** Always-negative id derived from the station id. */
private fun mockRid(stationId: String): Long = -(Math.abs(stationId.hashCode().toLong()) + 1L)

/** Builds a [Destination] at the station's position, carrying its name and address. */
fun FuelStation.toDestination(): Destination {
    // The id from mockRid is always at most -1: the hash is widened to Long before abs, so
    // Int.MIN_VALUE can't overflow, and a hash of 0 gives -1.
    val destinationAddress = Address(
        id = mockRid(id),
        alias = name,
        address = address,
        lat = coordinates.latitude,
        lng = coordinates.longitude,
    )
    return Destination(destinationAddress, emptyList())
}

/**
 * brand is nullable here, though every seed sets it.
 */
private data class MockFuelStationSeed(
    val name: String,
    val brand: String?,
    val address: String,
    val priceAmount: Double,
    val currency: String,
    val open24x7: Boolean,
    val openingHours: List<FuelStationOpeningHours>,
    val airDistanceMeters: Int,
    val roadDistanceMeters: Int,
    val driveTimeSeconds: Int,
    val detourDistanceMeters: Int,
    val detourTimeSeconds: Int,
    val bearingDegrees: Double,
    val positionOffsetMeters: Double,
)
