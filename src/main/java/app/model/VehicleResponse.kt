package app.model

import kb.c_2

/**
 * Every property is nullable. Fuel consumption and mileage figures are held as strings, so they
 * must be parsed before any arithmetic. Model year and acquisition year are integers.
 */
data class VehicleResponse(
    @c_2("external_telematics_vehicle_id") val externalTelematicsVehicleId: Any?,
    @c_2("fuel_consumption_city") val fuelConsumptionCity: String?,
    @c_2("fuel_consumption_city_uf_value") val fuelConsumptionCityUfValue: String?,
    @c_2("fuel_consumption_city_unit") val fuelConsumptionCityUnit: String?,
    @c_2("fuel_consumption_highway") val fuelConsumptionHighway: String?,
    @c_2("fuel_consumption_highway_uf_value") val fuelConsumptionHighwayUfValue: String?,
    @c_2("fuel_consumption_highway_unit") val fuelConsumptionHighwayUnit: String?,
    @c_2("fuel_type") val fuelType: String?,
    @c_2("is_deleted") val isDeleted: Boolean?,
    @c_2("is_operational") val isOperational: Boolean?,
    @c_2("license_end_date") val licenseEndDate: String?,
    @c_2("license_start_date") val licenseStartDate: String?,
    @c_2("member_id") val memberId: Int?,
    @c_2("mpg_city") val mpgCity: String?,
    @c_2("mpg_highway") val mpgHighway: String?,
    @c_2("purchased_new") val purchasedNew: Any?,
    @c_2("timestamp_added") val timestampAdded: String?,
    @c_2("timestamp_removed") val timestampRemoved: Any?,
    @c_2("vehicle_alias") val vehicleAlias: String?,
    @c_2("vehicle_capacity_profile_id") val vehicleCapacityProfileId: Any?,
    @c_2("vehicle_cost_new") val vehicleCostNew: Any?,
    @c_2("vehicle_id") val vehicleId: String?,
    @c_2("vehicle_license_plate") val vehicleLicensePlate: String?,
    @c_2("vehicle_make") val vehicleMake: String?,
    @c_2("vehicle_model") val vehicleModel: String?,
    @c_2("vehicle_model_year") val vehicleModelYear: Int?,
    @c_2("vehicle_profile_id") val vehicleProfileId: Int?,
    @c_2("vehicle_reg_country_id") val vehicleRegCountryId: Int?,
    @c_2("vehicle_reg_state_id") val vehicleRegStateId: Int?,
    @c_2("vehicle_type_id") val vehicleTypeId: Any?,
    @c_2("vehicle_vin") val vehicleVin: Any?,
    @c_2("vehicle_year_acquired") val vehicleYearAcquired: Int?
)
