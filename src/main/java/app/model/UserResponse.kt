/*
 * Holds one user record as Gson builds it from JSON. Each property is bound to its wire key
 * through @SerializedName, so the Kotlin names can differ from the snake_case and upper-case keys.
 * Every property is nullable, so a key missing from the payload leaves null rather than stopping
 * parsing. toDisplayItem in UserDisplay reads only the first and last name, email, member id and
 * member type title.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any?, such as custom_data, date_of_birth or the rate fields, hold whatever Gson
 * builds for an untyped JSON value: a Double for any number, a String, Boolean, List or map.
 * Callers must check the runtime type before reading them. The upper-case keys map to oddly cased
 * property names, and only the annotation string decides the wire key, so renaming a property is
 * safe but editing the annotation is not.
 */
data class UserResponse(
    @SerializedName("allowed_submember_types") val allowedSubmemberTypes: List<String>?,
    @SerializedName("can_delete") val canDelete: Boolean?,
    @SerializedName("can_edit") val canEdit: Boolean?,
    @SerializedName("custom_data") val customData: Any?,
    @SerializedName("date_of_birth") val dateOfBirth: Any?,
    @SerializedName("display_max_routes_future_days") val displayMaxRoutesFutureDays: Any?,
    @SerializedName("DriverHourlyRate") val driverHourlyRate: Any?,
    @SerializedName("driving_rate") val drivingRate: Any?,
    @SerializedName("HIDE_NONFUTURE_ROUTES") val hIDENONFUTUREROUTES: Boolean?,
    @SerializedName("HIDE_ROUTED_ADDRESSES") val hIDEROUTEDADDRESSES: Boolean?,
    @SerializedName("HIDE_VISITED_ADDRESSES") val hIDEVISITEDADDRESSES: Boolean?,
    @SerializedName("idling_rate") val idlingRate: Any?,
    @SerializedName("member_company") val memberCompany: String?,
    @SerializedName("member_email") val memberEmail: String?,
    @SerializedName("member_first_name") val memberFirstName: String?,
    @SerializedName("member_id") val memberId: Int?,
    @SerializedName("member_last_name") val memberLastName: String?,
    @SerializedName("member_phone") val memberPhone: String?,
    @SerializedName("member_picture") val memberPicture: Any?,
    @SerializedName("member_type") val memberType: String?,
    @SerializedName("member_type_title") val memberTypeTitle: String?,
    @SerializedName("mile_rate") val mileRate: Any?,
    @SerializedName("OWNER_MEMBER_ID") val oWNERMEMBERID: Int?,
    @SerializedName("READONLY_USER") val rEADONLYUSER: Boolean?,
    @SerializedName("SHOW_ALL_DRIVERS") val sHOWALLDRIVERS: Boolean?,
    @SerializedName("SHOW_ALL_VEHICLES") val sHOWALLVEHICLES: Boolean?,
    @SerializedName("SHOW_SUSR_ADDR") val sHOWSUSRADDR: Boolean?,
    @SerializedName("SHOW_SUSR_ORDERS") val sHOWSUSRORDERS: Boolean?,
    @SerializedName("territories") val territories: List<Any?>?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("user_reg_country_id") val userRegCountryId: Int?,
    @SerializedName("user_reg_state_id") val userRegStateId: Any?,
    @SerializedName("vendor_id") val vendorId: Any?,
    @SerializedName("working_rate") val workingRate: Any?
)
