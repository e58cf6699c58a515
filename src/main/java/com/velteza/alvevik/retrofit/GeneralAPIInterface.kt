/*
 * Declares the Retrofit endpoints the app calls on its own backend: route and stop edits, order
 * updates, visit and departure marks, address book paging, optimization problems, route paths and
 * geofence events. Calls come in three styles that Retrofit adapts differently. Call results are
 * run by the caller with execute or enqueue. Single results go through the RxJava2 adapter
 * installed in GeneralRouteApiClient. Suspend functions run inside a coroutine and throw on
 * non-2xx replies. Kotlin default arguments, such as device type, format and location, are filled
 * in at the call site on every call, before Retrofit builds the request.
 */
package com.velteza.alvevik.retrofit

import io.reactivex.Single
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.retrofit.model.AddDestinationsRequest
import com.velteza.alvevik.retrofit.model.InsertOrdersRequestBody
import com.velteza.alvevik.retrofit.model.MoveStopStatus
import com.velteza.alvevik.retrofit.model.RouteData
import com.velteza.alvevik.retrofit.model.RoutesByOptimizationProblemResponse
import com.velteza.alvevik.retrofit.model.SkipDestinationsRequest
import com.velteza.alvevik.retrofit.model.optimization.OptimizationRequest
import com.velteza.alvevik.retrofit.model.optimization.OptimizationResponse
import com.velteza.alvevik.retrofit.model.optimization.OptimizationScanAddressRequest
import com.velteza.alvevik.retrofit.model.optimization.OptimizationScanAddressResponse
import com.velteza.alvevik.retrofit.model.optimization.OptimizationStatusResponse
import com.velteza.alvevik.retrofit.model.routepath.RoutePathRequest
import com.velteza.alvevik.retrofit.model.routepath.RoutePathResponse
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.GeofenceRequestData
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.request.v4.optimization_problem_addresses.RawRouteData
import com.velteza.alvevik.ws.response.AddressBookContactsResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import okhttp3.RequestBody
import okhttp3.ResponseBody
import kotlin.jvm.JvmSuppressWildcards

/**
 * Keeps generic types such as List<RouteData> free of wildcards in the JVM signatures, which
 * Retrofit reads to choose the type the Gson converter parses into.
 */
@JvmSuppressWildcards
interface GeneralAPIInterface {
    /**
     * Sends a caller-built raw body to the route endpoint; several methods below PUT to this same
     * path with the same route_id and differ only in the body they carry.
     */
    @PUT("/api.v4/route.php")
    fun updateMultipleStopsCustomData(
        @Query("route_id") routeId: String,
        @Body body: RequestBody,
    ): Call<ResponseBody>

    /**
     * Same endpoint as updateOrderCustomDataLegacy, but suspending and parsed into
     * OrderRequestResponseData; the device type default is computed anew for every call.
     */
    @PUT("/api.v4/order.php")
    suspend fun updateOrderCustomData(
        @Body body: RequestBody,
        @Query("device_type") deviceType: String = AppGeneralDataUtil.getDeviceType(),
    ): OrderRequestResponseData

    /**
     * Marks a stop visited or not through an Int flag; device type defaults to android_tablet or
     * android_phone by checking the application instance on each call, while time, version and
     * build number have no defaults and must be passed.
     */
    @GET("/actions/address/update_address_visited.php?")
    fun setVisited(
        @Query("route_id") routeId: String?,
        @Query("address_id") addressId: String,
        @Query("visited") visited: Int,
        @Query("dev_lat") devLat: Double,
        @Query("dev_lng") devLng: Double,
        @Query("dev_speed") devSpeed: Float,
        @Query("device_type") deviceType: String = if (ApplicationUtils.isTablet(RouteForMeApplication.getInstance())) "android_tablet" else "android_phone",
        @Query("format") format: String = "json",
        @Query("utc_time") utcTime: Long,
        @Query("app_version") appVersion: String,
        @Query("app_build_number") appBuildNumber: String,
    ): Call<ResponseBody?>?

    @GET("/api/route/mark_address_departed.php?")
    fun setDeparted(
        @Query("route_id") routeId: String?,
        @Query("address_id") addressId: String?,
        @Query("is_departed") isDeparted: Int,
        @Query("departed_lat") devLat: Double? = VLLocationManager.getInstance()?.getCurLocation()?.latitude,
        @Query("departed_lng") devLng: Double? = VLLocationManager.getInstance()?.getCurLocation()?.longitude,
        @Query("device_type") deviceType: String = if (ApplicationUtils.isTablet(RouteForMeApplication.getInstance())) "android_tablet" else "android_phone",
        @Query("format") format: String = "json",
        @Query("utc_time") utcTime: Long,
        @Query("app_version") appVersion: String,
        @Query("app_build_number") appBuildNumber: String,
        @Query("altitude") altitude: Double,
    ): Call<ResponseBody?>

    /**
     * Pages through contacts matching query with offset and limit; unlike most calls here, device
     * type has no default and must be supplied.
     */
    @GET("/api.v4/address_book.php")
    fun getAddressBookContacts(
        @Query("query") query: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("device_type") deviceType: String,
    ): Single<AddressBookContactsResponseData>

    /**
     * Identical in path, query and types to updateMultipleStopsCustomData; only the body content
     * the caller builds tells the two apart.
     */
    @PUT("/api.v4/route.php?")
    fun insertOrder(
        @Query("route_id") routeId: String,
        @Body body: RequestBody,
    ): Call<ResponseBody>

    /**
     * Removes one address from an optimization problem, identified by its route destination id
     * passed as a Long.
     */
    @DELETE("/api.v4/grab-and-go/addresses.php")
    fun deleteOptimization(
        @Query("optimization_problem_id") optimizationProblemId: String,
        @Query("route_destination_id") addressId: Long,
    ): Single<OptimizationStatusResponse>

    /**
     * Returns the raw body, so parsing any reply content is left to the caller; a non-2xx status
     * throws instead of returning.
     */
    @GET("/api.v4/orders/assign.php")
    suspend fun assignMemberToOrder(
        @Query("member_id") memberId: String,
        @Query("order_uuid") orderUuid: String,
    ): ResponseBody

    /**
     * With the defaults the request carries wait_for_final_state=1 and directions=0; passing null
     * for either drops that parameter, since Retrofit omits null query values.
     */
    @GET("/api.v4/optimization_problem.php?")
    suspend fun getRouteByOptimizationIdSuspend(
        @Query("optimization_problem_id") optimizationProblemId: String,
        @Query("wait_for_final_state") waitForFinalState: Int? = 1,
        @Query("directions") directions: Int? = 0
    ): RoutesByOptimizationProblemResponse

    /**
     * Call-based twin of getRouteByOptimizationIdSuspend with no defaults, so callers choose both
     * flags; null again omits the parameter.
     */
    @GET("/api.v4/optimization_problem.php?")
    fun getRouteByOptimizationId(
        @Query("optimization_problem_id") optimizationProblemId: String,
        @Query("wait_for_final_state") waitForFinalState: Int?,
        @Query("directions") directions: Int?,
    ): Call<RoutesByOptimizationProblemResponse>

    /**
     * device_type comes first here, so Kotlin callers that rely on its default must pass body by
     * name.
     */
    @PUT("/api.v4/order.php")
    fun updateOrderCustomDataLegacy(
        @Query("device_type") deviceType: String = AppGeneralDataUtil.getDeviceType(),
        @Body body: RequestBody,
    ): Call<ResponseBody>

    /**
     * device_timestamp is sent as a caller-formatted string, not a number.
     */
    @POST("/api.v4/grab-and-go/addresses.php")
    fun addScannedAddressToOptimization(
        @Query("optimization_problem_id") optimizationProblemId: String,
        @Query("device_timestamp") deviceTimeStamp: String,
        @Body body: OptimizationScanAddressRequest,
    ): Single<OptimizationScanAddressResponse>

    /**
     * route_status is a Boolean, which Retrofit sends as the text true or false.
     */
    @GET("/api.v4/route.php")
    fun searchRouteByBarcode(
        @Query("route_id") routeId: String?,
        @Query("query") query: String,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
        @Query("route_status") routeStatus: Boolean,
    ): Call<RouteData>

    /**
     * Same path as searchRouteByBarcode but without route_id or route_status, and the reply is
     * parsed as a list.
     */
    @GET("/api.v4/route.php")
    fun searchRouteIdByBarcode(
        @Query("query") query: String,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
    ): Call<List<RouteData>>?

    @GET("/api.v4/grab-and-go/optimization.php")
    fun getOptimization(@Query("optimization_problem_id") optimizationProblemId: String): Single<OptimizationResponse>

    /**
     * Same path as getOptimization but sent without optimization_problem_id.
     */
    @GET("/api.v4/grab-and-go/optimization.php")
    fun checkLastOptimization(): Single<OptimizationResponse>

    @POST("/api.v4/grab-and-go/optimization.php")
    fun createNewOptimization(@Body body: OptimizationRequest): Single<OptimizationResponse>

    /**
     * updateOptimization and startOptimization share one path and are told apart by the action
     * query, update or optimize; because action leads the list with a default, the id and body
     * must be named in Kotlin calls.
     */
    @PUT("/api.v4/grab-and-go/optimization.php")
    fun updateOptimization(
        @Query("action") action: String = "update",
        @Query("optimization_problem_id") optimizationProblemId: String,
        @Body body: OptimizationRequest,
    ): Single<OptimizationResponse>

    @PUT("/api.v4/grab-and-go/optimization.php")
    fun startOptimization(
        @Query("action") action: String = "optimize",
        @Query("optimization_problem_id") optimizationProblemId: String,
    ): Single<OptimizationStatusResponse>

    @GET("/api.v4/route.php")
    suspend fun searchRouteById(@Query("route_id") routeId: String): RouteData

    /**
     * format defaults to json but sits before body, so body must be passed by name when format is
     * left out.
     */
    @POST("/actions/route/delete_route_destination.php")
    fun deleteMultipleStops(
        @Query("device_type") deviceType: String,
        @Query("app_version") appVersion: String,
        @Query("format") format: String = "json",
        @Body body: RequestBody,
    ): Call<ResponseBody>

    /**
     * Unlike its neighbours, the reply is parsed into MoveStopStatus instead of a raw body.
     */
    @POST("/actions/route/move_route_destination.php")
    fun moveStop(
        @Body customFields: RequestBody,
    ): Call<MoveStopStatus>

    /**
     * As a suspend call with a plain return type, a non-2xx reply surfaces as an HttpException
     * rather than as a value.
     */
    @POST("/api.v4/routes/create-raw.php")
    suspend fun createRawRoute(
        @Body body: RawRouteData,
    ): RouteData


    @POST("/api.v4/build_route_path.php")
    suspend fun routePath(
        @Body body: RoutePathRequest,
    ): RoutePathResponse

    /**
     * The reply is parsed into the same GeofenceRequestData type that is sent; device type and
     * format have defaults, but time and version values must be passed.
     */
    @POST("/api.v4/destination-geofence.php")
    fun sendGeofenceEvent(
        @Query("device_type") deviceType: String = AppGeneralDataUtil.getDeviceType(),
        @Query("format") format: String = "json",
        @Query("utc_time") utcTime: Long,
        @Query("app_version") appVersion: String,
        @Query("app_build_number") appBuildNumber: String,
        @Body requestBody: GeofenceRequestData?,
    ): Call<GeofenceRequestData?>

    /**
     * addDestinations, insertOrdersIntoRoute and skipDestinations all PUT to the route endpoint
     * for one route_id; the typed body, serialised by Gson, is what separates them.
     */
    @PUT("/api.v4/route.php")
    suspend fun addDestinations(
        @Query("route_id") routeId: String,
        @Body body: AddDestinationsRequest,
    ): ResponseBody

    /**
     * Returns the raw body, so callers parse the reply themselves.
     */
    @PUT("/api.v4/route.php?")
    suspend fun insertOrdersIntoRoute(
        @Query("route_id") routeId: String,
        @Body body: InsertOrdersRequestBody,
    ): ResponseBody

    @PUT("/api.v4/route.php")
    suspend fun skipDestinations(
        @Query("route_id") routeId: String,
        @Body body: SkipDestinationsRequest,
    ): ResponseBody
}
