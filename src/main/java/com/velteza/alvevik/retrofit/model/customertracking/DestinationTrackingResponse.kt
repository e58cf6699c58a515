package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor on the JVM.
 * Defaults apply only when an argument is omitted: statusHistory and locations are non-null and
 * default to empty lists, while arrival, imageNotes, routeStartTime, routeEndTime and orderInfo
 * default to empty values yet still accept null, so readers must null-check them.
 */
data class DestinationTrackingResponse(

	@c_2("tracking_number")
	val trackingNumber: String? = null,

	@c_2("large_logo_uri")
	val largeLogoUri: String? = null,

	@c_2("large_logo_uri_2x")
	val largeLogoUri2x: String? = null,

	@c_2("mobile_logo_uri")
	val mobileLogoUri: String? = null,

	@c_2("mobile_logo_uri_2x")
	val mobileLogoUri2x: String? = null,

	@c_2("map_color")
	val mapColor: String? = null,

	@c_2("large_logo_alignment")
	val largeLogoAlignment: String? = null,

	@c_2("mobile_logo_alignment")
	val mobileLogoAlignment: String? = null,

	@c_2("show_map_zoom_controls")
	val showMapZoomControls: Boolean? = null,

	@c_2("customer_service_phone")
	val customerServicePhone: String? = null,

	@c_2("hide_covid19_warning")
	val hideCovid19Warning: Boolean? = null,

	@c_2("route_started")
	val routeStarted: Boolean? = null,

	@c_2("driver_name")
	val driverName: String? = null,

	@c_2("driver_phone")
	val driverPhone: String? = null,

	@c_2("driver_picture")
	val driverPicture: String? = null,

	@c_2("tracking_page_subheadline")
	val trackingPageSubHeadline: String? = null,

	@c_2("destination_address_1")
	val destinationAddress1: String? = null,

	@c_2("destination_address_2")
	val destinationAddress2: String? = null,

	@c_2("delivered")
	val delivered: Boolean? = null,

	@c_2("status_history")
	val statusHistory: List<Any> = listOf(),

	@c_2("locations")
	val locations: List<DestinationTrackingLocationItem> = listOf(),

	@c_2("custom_data")
	val customData: Any? = null,

	@c_2("arrival")
	val arrival: List<DestinationTrackingArrivalItem>? = listOf(),

	@c_2("stop_status")
	val stopStatus: String? = null,

	@c_2("stop_status_time")
	val stopStatusTime: Long? = null,

	@c_2("is_failed")
	val isFailed: Boolean? = null,

	@c_2("failed_reason")
	val failedReason: FailedReason? = null,

	@c_2("route_start_time")
	val routeStartTime: RouteTime? = RouteTime(),

	@c_2("route_end_time")
	val routeEndTime: RouteTime? = RouteTime(),

	@c_2("order_info")
	val orderInfo: DestinationTrackingOrderInfo? = DestinationTrackingOrderInfo(),

	@c_2("image_notes")
	val imageNotes: List<CustomerTrackingImageNote>? = listOf()

)
