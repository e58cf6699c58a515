package app.model

import kb.c_2

/**
 * Every property is nullable, so each reader must handle a missing value. Properties typed Any?
 * have no fixed shape and need a type check before use. Flag names in capitals keep the spelling
 * of their keys with the underscores dropped.
 */
data class UserResponse(
    @c_2("allowed_submember_types") val allowedSubmemberTypes: List<String>?,
    @c_2("can_delete") val canDelete: Boolean?,
    @c_2("can_edit") val canEdit: Boolean?,
    @c_2("custom_data") val customData: Any?,
    @c_2("date_of_birth") val dateOfBirth: Any?,
    @c_2("display_max_routes_future_days") val displayMaxRoutesFutureDays: Any?,
    @c_2("DriverHourlyRate") val driverHourlyRate: Any?,
    @c_2("driving_rate") val drivingRate: Any?,
    @c_2("HIDE_NONFUTURE_ROUTES") val hIDENONFUTUREROUTES: Boolean?,
    @c_2("HIDE_ROUTED_ADDRESSES") val hIDEROUTEDADDRESSES: Boolean?,
    @c_2("HIDE_VISITED_ADDRESSES") val hIDEVISITEDADDRESSES: Boolean?,
    @c_2("idling_rate") val idlingRate: Any?,
    @c_2("member_company") val memberCompany: String?,
    @c_2("member_email") val memberEmail: String?,
    @c_2("member_first_name") val memberFirstName: String?,
    @c_2("member_id") val memberId: Int?,
    @c_2("member_last_name") val memberLastName: String?,
    @c_2("member_phone") val memberPhone: String?,
    @c_2("member_picture") val memberPicture: Any?,
    @c_2("member_type") val memberType: String?,
    @c_2("member_type_title") val memberTypeTitle: String?,
    @c_2("mile_rate") val mileRate: Any?,
    @c_2("OWNER_MEMBER_ID") val oWNERMEMBERID: Int?,
    @c_2("READONLY_USER") val rEADONLYUSER: Boolean?,
    @c_2("SHOW_ALL_DRIVERS") val sHOWALLDRIVERS: Boolean?,
    @c_2("SHOW_ALL_VEHICLES") val sHOWALLVEHICLES: Boolean?,
    @c_2("SHOW_SUSR_ADDR") val sHOWSUSRADDR: Boolean?,
    @c_2("SHOW_SUSR_ORDERS") val sHOWSUSRORDERS: Boolean?,
    @c_2("territories") val territories: List<Any?>?,
    @c_2("timezone") val timezone: String?,
    @c_2("user_reg_country_id") val userRegCountryId: Int?,
    @c_2("user_reg_state_id") val userRegStateId: Any?,
    @c_2("vendor_id") val vendorId: Any?,
    @c_2("working_rate") val workingRate: Any?
)
