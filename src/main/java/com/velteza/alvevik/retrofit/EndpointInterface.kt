/*
 * Declares the HTTP calls the app makes to the server's v5.0 and v5.1 module API, as a Retrofit
 * service whose implementation Retrofit generates at runtime. Each call's return type sets how it
 * runs: suspend functions run inside a coroutine, `Call` objects send nothing until the caller
 * executes or enqueues them, and RxJava `Observable`/`Single` types send on subscription. Several
 * endpoints have both a callback or Rx form and a suspend form on the same path, so a change to
 * one path or body should be mirrored in its twin. The route-status methods share default query
 * values that are computed from the location manager and device type each time a Kotlin caller
 * leaves those arguments out.
 */
package com.velteza.alvevik.retrofit

import io.reactivex.Observable
import io.reactivex.Single
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.retrofit.model.AddBarcodeRequestBody
import com.velteza.alvevik.retrofit.model.AddBarcodeStatus
import com.velteza.alvevik.retrofit.model.AdditionalStatus
import com.velteza.alvevik.retrofit.model.AvoidanceZoneResponse
import com.velteza.alvevik.retrofit.model.FacilitiesRequestModel
import com.velteza.alvevik.retrofit.model.FacilitiesResponseModel
import com.velteza.alvevik.retrofit.model.FacilityDetailsResponse
import com.velteza.alvevik.retrofit.model.GeocodingReverseAddressRequest
import com.velteza.alvevik.retrofit.model.PodWorkflows
import com.velteza.alvevik.retrofit.model.ProfileInfoResponse
import com.velteza.alvevik.retrofit.model.PusherChannelsResponse
import com.velteza.alvevik.retrofit.model.PusherRequestBody
import com.velteza.alvevik.retrofit.model.QuotasStaticResponse
import com.velteza.alvevik.retrofit.model.RouteSortingSearchResponse
import com.velteza.alvevik.retrofit.model.ScanLabelCodeRequest
import com.velteza.alvevik.retrofit.model.SearchBarcodeResponse
import com.velteza.alvevik.retrofit.model.SendPathPolylinesRequest
import com.velteza.alvevik.retrofit.model.SetStatusResponse
import com.velteza.alvevik.retrofit.model.UserDataResponse
import com.velteza.alvevik.retrofit.model.customertracking.CustomerTrackingRequest
import com.velteza.alvevik.retrofit.model.customertracking.DestinationTrackingResponse
import com.velteza.alvevik.retrofit.model.customertracking.OrderTrackingResponse
import com.velteza.alvevik.retrofit.model.fuelstations.FuelStationsSearchCorridorRequest
import com.velteza.alvevik.retrofit.model.fuelstations.FuelStationsSearchRadiusRequest
import com.velteza.alvevik.retrofit.model.fuelstations.FuelStationsSearchResponse
import com.velteza.alvevik.retrofit.model.order.OrderListRequest
import com.velteza.alvevik.retrofit.model.order.OrderListResponse
import com.velteza.alvevik.retrofit.model.route.RouteListRequest
import com.velteza.alvevik.retrofit.model.route.RouteListResponse
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.request.UpdateBulkOrderRequest
import com.velteza.alvevik.ws.response.FindAddressResponseDataV4
import com.velteza.alvevik.ws.response.GpsTrackingPolylineResponse
import com.velteza.alvevik.ws.response.NoteDeletedResponseData
import com.velteza.alvevik.ws.response.OrderHistoryResponseData
import com.velteza.alvevik.ws.response.UpdateRouteStatusResponseData
import com.velteza.alvevik.ws.response.gradualrelease.GradualReleaseListResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
interface EndpointInterface {
    companion object {
        /**
         * Default for every `format` query parameter below, so callers normally omit it and each
         * such request carries `format=json`.
         */
        const val FORMAT_JSON = "json"
    }

    /**
     * A suspend function that returns a bare body throws on a non-2xx status rather than returning
     * it, so callers must catch failures. The raw `ResponseBody` is left unparsed.
     */
    @GET("/modules/api/v5.0/orders-platform/assign")
    suspend fun assignOrder(
        @Query("member_id") memberId: String,
        @Query("order_uuid") orderUuid: String
    ): ResponseBody

    @DELETE("/modules/api/v5.0/notes/{note_id}")
    suspend fun deleteNote(@Path("note_id") noteId: Long): NoteDeletedResponseData

    @GET("/modules/api/v5.0/avoidance")
    suspend fun getAvoidanceZones(): AvoidanceZoneResponse

    /**
     * Returns an unstarted `Call`: no request is made until `execute()` or `enqueue()` is called,
     * and each `Call` can be run only once.
     */
    @GET("/modules/api/v5.0/workflows")
    fun getAllPodWorkflows(): Call<PodWorkflows>

    /**
     * Retrofit URL-encodes `addressStr` into the `address` query value, so callers pass plain
     * text.
     */
    @GET("/modules/api/v5.0/geocoding")
    fun findAddress(@Query("address") addressStr: String): Observable<FindAddressResponseDataV4>

    @POST("/modules/api/v5.0/geocoding/reverse")
    fun getAddressFromCoordinates(@Body body: GeocodingReverseAddressRequest): Single<FindAddressResponseDataV4>


    /**
     * With the defaults, a call that passes only `body` requests `?page=1&per_page=1`, which is
     * one order. Callers wanting a full page must pass `perPage`. A null page or per_page is
     * dropped from the URL.
     */
    @POST("/modules/api/v5.0/orders/list")
    fun getOrders(
        @Query("page") page: Int? = 1,
        @Query("per_page") perPage: Int? = 1,
        @Body body: OrderListRequest
    ): Call<OrderListResponse>

    /**
     * Same endpoint as `getOrders`, but with no defaults. Passing null for either paging value
     * omits it, so the server's own default applies.
     */
    @POST("/modules/api/v5.0/orders/list")
    suspend fun getOrdersSuspend(
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Body body: OrderListRequest
    ): OrderListResponse

    /**
     * Targets the v5.1 routes path, unlike the v5.0 `routes/list` used by `getRouteDataTable`. The
     * suspend twin below shares this path and body.
     */
    @POST("/modules/api/v5.1/routes")
    fun getRoutes(
        @Body requestBody: RouteListRequest
    ): Single<RouteListResponse>

    @POST("/modules/api/v5.1/routes")
    suspend fun getRoutesSuspend(
        @Body requestBody: RouteListRequest
    ): RouteListResponse


    /**
     * `encoded = true` inserts `routeId` into the path as given, without percent-encoding, so it
     * must already be URL-safe. The `dev_speed` default is null when there is no location manager
     * or no current location, and Retrofit then leaves that parameter out. Unlike the suspend
     * form, this one sends no device type or app version.
     */
    @GET("/modules/api/v5.0/route-status/{route_id}/rollback?")
    fun rollbackRouteStatus(
        @Path(value = "route_id", encoded = true) routeId: String,
        @Query("dev_speed") speed: Float? = VLLocationManager.getInstance()?.curLocation?.speed,
        @Query("format") format: String = FORMAT_JSON,
        @Query("utc_time") utcTime: Long,
    ): Call<ResponseBody>

    /**
     * Returning `Response<ResponseBody>` means an HTTP error does not throw, so callers must check
     * `isSuccessful` themselves. `device_type` defaults to `android_tablet` or `android_phone`,
     * based on the application instance.
     */
    @GET("/modules/api/v5.0/route-status/{route_id}/rollback?")
    suspend fun rollbackRouteStatusSuspend(
        @Path(value = "route_id", encoded = true) routeId: String,
        @Query("dev_speed") speed: Float? = VLLocationManager.getInstance()?.curLocation?.speed,
        @Query("device_type") deviceType: String = if (ApplicationUtils.isTablet(RouteForMeApplication.getInstance()))
            "android_tablet" else "android_phone",
        @Query("format") format: String = FORMAT_JSON,
        @Query("utc_time") utcTime: Long,
        @Query("app_version") app_version: String,
        @Query("app_build_number") app_build_number: String
    ): Response<ResponseBody>

    /**
     * A null `barCode` omits `label_code` from the query entirely rather than sending an empty
     * value.
     */
    @GET("/modules/api/v5.0/route-destinations/sorting")
    fun searchRouteByLabelCode(@Query("label_code") barCode: String?): Call<RouteSortingSearchResponse>


    /**
     * The only route-status call whose `utc_time` has a default.
     * `Formatters.getCurrentTimeInSeconds()` is evaluated at each call, so the timestamp reflects
     * when the request was built. The other parameters follow `rollbackRouteStatusSuspend`.
     */
    @GET("/modules/api/v5.0/route-status/{route_id}?")
    suspend fun getRouteStatus(
        @Path(value = "route_id", encoded = true) routeId: String,
        @Query("dev_speed") speed: Float? = VLLocationManager.getInstance()?.curLocation?.speed,
        @Query("device_type") deviceType: String = if (ApplicationUtils.isTablet(RouteForMeApplication.getInstance()))
            "android_tablet" else "android_phone",
        @Query("format") format: String = FORMAT_JSON,
        @Query("utc_time") utcTime: Long = Formatters.getCurrentTimeInSeconds(),
        @Query("app_version") app_version: String,
        @Query("app_build_number") app_build_number: String
    ): Response<UpdateRouteStatusResponseData>

    /**
     * The body is the first parameter, so callers passing positional arguments must supply it
     * before `routeId`. The `SetStatusResponse` type serves here as the request payload.
     */
    @POST("/modules/api/v5.0/route-status/{route_id}?")
    suspend fun setRouteStatusSuspend(
        @Body updateRouteStatusRequestData: SetStatusResponse,
        @Path(value = "route_id", encoded = true) routeId: String,
        @Query("dev_speed") speed: Float? = VLLocationManager.getInstance()?.curLocation?.speed,
        @Query("device_type") deviceType: String = if (ApplicationUtils.isTablet(RouteForMeApplication.getInstance()))
            "android_tablet" else "android_phone",
        @Query("format") format: String = FORMAT_JSON,
        @Query("utc_time") utcTime: Long,
        @Query("app_version") app_version: String,
        @Query("app_build_number") app_build_number: String
    ): Response<UpdateRouteStatusResponseData>

    /**
     * The `Call` counterpart of `setRouteStatusSuspend`. It omits `device_type`, `app_version` and
     * `app_build_number`, so the server receives less context from this path.
     */
    @POST("/modules/api/v5.0/route-status/{route_id}?")
    fun setRouteStatus(
        @Body body: SetStatusResponse,
        @Path(value = "route_id", encoded = true) routeId: String,
        @Query("dev_speed") speed: Float? = VLLocationManager.getInstance()?.curLocation?.speed,
        @Query("format") format: String = FORMAT_JSON,
        @Query("utc_time") utcTime: Long,
    ): Call<ResponseBody>

    /**
     * The body is a prebuilt `RequestBody`, so no converter touches it, and callers must serialize
     * the JSON themselves. `utm_campaign` and `utm_content` are required query values on every
     * call.
     */
    @Headers("Content-Type: application/json")
    @POST("/modules/api/v5.0/routes/list")
    fun getRouteDataTable(
        @Query("format") format: String = FORMAT_JSON,
        @Query("utc_time") utcTime: Long,
        @Query("utm_campaign") campaign: String,
        @Query("utm_content") contentType: Int,
        @Body requestBody: RequestBody,
    ): Call<RouteListResponse>

    /**
     * Sends a bodiless GET to the current-user endpoint and returns the raw response unparsed.
     */
    @GET("/modules/api/v5.0/team/users/me")
    fun sendNavigationStartedInfo(): Call<ResponseBody>


    /**
     * As with the route id, `memberId` is placed in the path unencoded, and it selects which team
     * user's details are returned.
     */
    @GET("/modules/api/v5.0/team/users/{member_id}?")
    fun getUserDetails(
        @Path(value = "member_id", encoded = true) memberId: String,
        @Query("format") format: String = FORMAT_JSON,
        @Query("utc_time") utcTime: Long,
    ): Call<UserDataResponse>

    /**
     * The channel list is requested with a POST carrying `PusherRequestBody`, while `format` and
     * `utc_time` travel in the query string.
     */
    @POST("/modules/api/v5.0/preflight-api/notifications")
    fun getPusherChannels(
        @Query("format") format: String = FORMAT_JSON,
        @Query("utc_time") utcTime: Long,
        @Body requestBody: PusherRequestBody
    ): Call<PusherChannelsResponse>

    /**
     * Shares its path with `searchBarcode`. This form filters by route only, while the next adds a
     * destination filter.
     */
    @GET("/modules/api/v5.0/address-barcodes")
    fun getRouteBarcodes(
        @Query("route_id") routeId: String
    ): Observable<SearchBarcodeResponse>

    @GET("/modules/api/v5.0/address-barcodes")
    fun searchBarcode(
        @Query("route_destination_id") destinationId: String,
        @Query("route_id") routeId: String
    ): Observable<SearchBarcodeResponse>

    @POST("/modules/api/v5.0/address-barcodes")
    fun addBarcode(
        @Body body: AddBarcodeRequestBody
    ): Call<AddBarcodeStatus>

    /**
     * Uses the bulk store path, but returns the same `AddBarcodeStatus` type as the single
     * `addBarcode` call.
     */
    @POST("/modules/api/v5.0/address-barcodes/store/bulk")
    fun scanLabelCodes(
        @Body body: ScanLabelCodeRequest
    ): Call<AddBarcodeStatus>

    /**
     * Form-encoded: `status` and `event_timestamp` go in the request body, while the destination
     * id goes in the query string under `destination_ids[]`, with one id per call. `isoTime` is
     * sent as a plain number, not an ISO string.
     */
    @FormUrlEncoded
    @POST("/modules/api/v5.0/route-stop-status")
    fun setAdditionalStatus(
        @Field("status") status: String,
        @Field("event_timestamp") isoTime: Long,
        @Query("destination_ids[]") nSeqNo: Long
    ): Call<AdditionalStatus>

    /**
     * A batch update selected by the filter in `UpdateBulkOrderRequest`. The reply is returned
     * raw.
     */
    @PUT("/modules/api/v5.0/orders-platform/batch-update/filter")
    fun updateOrders(@Body body: UpdateBulkOrderRequest): Call<ResponseBody>

    /**
     * Takes a caller-built `RequestBody`, as does the suspend twin below. Only the suspend form
     * parses the reply, into `OrderRequestResponseData`.
     */
    @PUT("/modules/api/v5.0/orders-platform/{order_uuid}")
    fun updateOrder(@Path("order_uuid") orderUuid: String, @Body body: RequestBody): Call<ResponseBody>

    @PUT("/modules/api/v5.0/orders-platform/{order_uuid}")
    suspend fun updateOrderSuspend(
        @Path("order_uuid") orderUuid: String,
        @Body body: RequestBody
    ): OrderRequestResponseData

    @GET("/modules/api/v5.0/orders/simple-history")
    fun getOrderHistory(
        @Query("order_uuid") orderId: String
    ): Call<OrderHistoryResponseData>

    /**
     * Each named `RequestBody` becomes a form-data part under its given name. `RtePlan` and each
     * entry of `customNotes` are `MultipartBody.Part` values that must carry their own part names
     * and headers. Every list element is added as a separate part, so an empty list adds none. The
     * reply is parsed into a `Note`.
     */
    @Multipart
    @POST("/modules/api/v5.0/notes/{note_id}")
    suspend fun updateNote(
        @Path("note_id") noteId: Long,
        @Part("strNoteContents") strNoteContents: RequestBody,
        @Part("strUpdateType") strUpdateType: RequestBody,
        @Part("device_type") strDeviceType: RequestBody,
        @Part("dev_lat") strLat: RequestBody,
        @Part("dev_lng") strLng: RequestBody,
        @Part RtePlan: MultipartBody.Part,
        @Part("esignature") strSign: RequestBody,
        @Part("upload_type") strType: RequestBody,
        @Part customNotes: MutableList<MultipartBody.Part>
    ): Note

    /**
     * Suspend call returning the parsed body, so a non-2xx reply surfaces as an exception.
     */
    @GET("/modules/api/v5.0/profile-api")
    suspend fun getProfileInfo(): ProfileInfoResponse


    /**
     * Sends the tracking request as a JSON body and parses the order tracking data it returns.
     */
    @POST("/modules/api/v5.0/tracking-page-api")
    suspend fun getOrderTrackingData(@Body request: CustomerTrackingRequest): OrderTrackingResponse

    /**
     * The tracking number is sent as the `tracking` query value.
     */
    @GET("/modules/api/v5.0/tracking-page-api/destination")
    suspend fun getDestinationTrackingData(@Query("tracking")trackingNumber: String): DestinationTrackingResponse

    @GET("/modules/api/v5.0/quota-manager/member-quotas/static")
    suspend fun getQuotas(): QuotasStaticResponse

    /**
     * Wrapped in `Response`, so a missing facility arrives as an unsuccessful response that the
     * caller must inspect, not as a thrown exception.
     */
    @GET("/modules/api/v5.0/facilities/{facility_id}")
    suspend fun getFacility(@Path("facility_id") facilityId: String): Response<FacilityDetailsResponse>

    /**
     * Also wrapped in `Response`. Filters travel in the POST body of `FacilitiesRequestModel`.
     */
    @POST("/modules/api/v5.0/facilities/list")
    suspend fun getActiveFacilities(@Body facilitiesRequest: FacilitiesRequestModel): Response<FacilitiesResponseModel>

    //Saves all passed polylines
    @POST("/modules/api/v5.0/gps-tracking/polyline")
    suspend fun sendPassedPolyline(@Body request: SendPathPolylinesRequest): GpsTrackingPolylineResponse

    /**
     * Takes no parameters and parses the reply into `GradualReleaseListResponse`, throwing on a
     * non-2xx status.
     */
    @GET("modules/api/v5.0/gradual-release")
    suspend fun getGradualReleaseList(): GradualReleaseListResponse

    //Fuel Stations Api
    @POST("/modules/api/v5.0/fuel-stations/search")
    suspend fun searchFuelStationsByCorridor(@Body request: FuelStationsSearchCorridorRequest): FuelStationsSearchResponse

    //Fuel Stations Api
    @POST("/modules/api/v5.0/fuel-stations/search")
    suspend fun searchFuelStationsByRadius(@Body request: FuelStationsSearchRadiusRequest): FuelStationsSearchResponse

}
