/*
 * Holds one vehicle record as Gson builds it from JSON, binding each property to its snake_case
 * key with @SerializedName. Every property is nullable, so absent keys come through as null. Fuel
 * consumption, mileage and license dates arrive as strings, not numbers or dates, so any
 * arithmetic or comparison needs parsing first. vehicle_id is a String while member_id is an Int,
 * and toDisplayItem in VehicleDisplay passes vehicleId straight through as the list item id.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any?, such as vehicle_vin, purchased_new or timestamp_removed, hold whatever
 * Gson builds for an untyped JSON value, which is a Double for any number. Callers must check the
 * type before reading them. Data-class equality and hashCode compare every property, these
 * included.
 */
data class VehicleResponse(
    @SerializedName("external_telematics_vehicle_id") val externalTelematicsVehicleId: Any?,
    @SerializedName("fuel_consumption_city") val fuelConsumptionCity: String?,
    @SerializedName("fuel_consumption_city_uf_value") val fuelConsumptionCityUfValue: String?,
    @SerializedName("fuel_consumption_city_unit") val fuelConsumptionCityUnit: String?,
    @SerializedName("fuel_consumption_highway") val fuelConsumptionHighway: String?,
    @SerializedName("fuel_consumption_highway_uf_value") val fuelConsumptionHighwayUfValue: String?,
    @SerializedName("fuel_consumption_highway_unit") val fuelConsumptionHighwayUnit: String?,
    @SerializedName("fuel_type") val fuelType: String?,
    @SerializedName("is_deleted") val isDeleted: Boolean?,
    @SerializedName("is_operational") val isOperational: Boolean?,
    @SerializedName("license_end_date") val licenseEndDate: String?,
    @SerializedName("license_start_date") val licenseStartDate: String?,
    @SerializedName("member_id") val memberId: Int?,
    @SerializedName("mpg_city") val mpgCity: String?,
    @SerializedName("mpg_highway") val mpgHighway: String?,
    @SerializedName("purchased_new") val purchasedNew: Any?,
    @SerializedName("timestamp_added") val timestampAdded: String?,
    @SerializedName("timestamp_removed") val timestampRemoved: Any?,
    @SerializedName("vehicle_alias") val vehicleAlias: String?,
    @SerializedName("vehicle_capacity_profile_id") val vehicleCapacityProfileId: Any?,
    @SerializedName("vehicle_cost_new") val vehicleCostNew: Any?,
    @SerializedName("vehicle_id") val vehicleId: String?,
    @SerializedName("vehicle_license_plate") val vehicleLicensePlate: String?,
    @SerializedName("vehicle_make") val vehicleMake: String?,
    @SerializedName("vehicle_model") val vehicleModel: String?,
    @SerializedName("vehicle_model_year") val vehicleModelYear: Int?,
    @SerializedName("vehicle_profile_id") val vehicleProfileId: Int?,
    @SerializedName("vehicle_reg_country_id") val vehicleRegCountryId: Int?,
    @SerializedName("vehicle_reg_state_id") val vehicleRegStateId: Int?,
    @SerializedName("vehicle_type_id") val vehicleTypeId: Any?,
    @SerializedName("vehicle_vin") val vehicleVin: Any?,
    @SerializedName("vehicle_year_acquired") val vehicleYearAcquired: Int?
)
