/*
 * Holds one customer-tracking response for a single destination as Gson parses it: branding for
 * the tracking page, driver and route state, the destination address, delivery or failure status,
 * and nested lists of locations, arrivals and image notes. Each property is bound to a snake_case
 * JSON key by its SerializedName annotation, so renaming a Kotlin property leaves parsing
 * unchanged, while editing a key string changes which JSON field fills it.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson builds
 * the object through it and then sets only the keys present in the JSON, so an absent key keeps
 * its default here: an empty list, a fresh RouteTime or DestinationTrackingOrderInfo, or null.
 * statusHistory and customData are typed Any, so Gson fills them with its own generic maps, lists,
 * strings or numbers.
 */
data class DestinationTrackingResponse(

	@SerializedName("tracking_number")
	val trackingNumber: String? = null,

	@SerializedName("large_logo_uri")
	val largeLogoUri: String? = null,

	@SerializedName("large_logo_uri_2x")
	val largeLogoUri2x: String? = null,

	@SerializedName("mobile_logo_uri")
	val mobileLogoUri: String? = null,

	@SerializedName("mobile_logo_uri_2x")
	val mobileLogoUri2x: String? = null,

	@SerializedName("map_color")
	val mapColor: String? = null,

	@SerializedName("large_logo_alignment")
	val largeLogoAlignment: String? = null,

	@SerializedName("mobile_logo_alignment")
	val mobileLogoAlignment: String? = null,

	@SerializedName("show_map_zoom_controls")
	val showMapZoomControls: Boolean? = null,

	@SerializedName("customer_service_phone")
	val customerServicePhone: String? = null,

	@SerializedName("hide_covid19_warning")
	val hideCovid19Warning: Boolean? = null,

	@SerializedName("route_started")
	val routeStarted: Boolean? = null,

	@SerializedName("driver_name")
	val driverName: String? = null,

	@SerializedName("driver_phone")
	val driverPhone: String? = null,

	@SerializedName("driver_picture")
	val driverPicture: String? = null,

	@SerializedName("tracking_page_subheadline")
	val trackingPageSubHeadline: String? = null,

	@SerializedName("destination_address_1")
	val destinationAddress1: String? = null,

	@SerializedName("destination_address_2")
	val destinationAddress2: String? = null,

	@SerializedName("delivered")
	val delivered: Boolean? = null,

	@SerializedName("status_history")
	val statusHistory: List<Any> = listOf(),

	@SerializedName("locations")
	val locations: List<DestinationTrackingLocationItem> = listOf(),

	@SerializedName("custom_data")
	val customData: Any? = null,

	@SerializedName("arrival")
	val arrival: List<DestinationTrackingArrivalItem>? = listOf(),

	@SerializedName("stop_status")
	val stopStatus: String? = null,

	@SerializedName("stop_status_time")
	val stopStatusTime: Long? = null,

	@SerializedName("is_failed")
	val isFailed: Boolean? = null,

	@SerializedName("failed_reason")
	val failedReason: FailedReason? = null,

	@SerializedName("route_start_time")
	val routeStartTime: RouteTime? = RouteTime(),

	@SerializedName("route_end_time")
	val routeEndTime: RouteTime? = RouteTime(),

	@SerializedName("order_info")
	val orderInfo: DestinationTrackingOrderInfo? = DestinationTrackingOrderInfo(),

	@SerializedName("image_notes")
	val imageNotes: List<CustomerTrackingImageNote>? = listOf()

)
