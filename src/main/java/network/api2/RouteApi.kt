/*
 * Declares the suspending network calls for routes, route members and vehicles. Each result
 * carries a payload type fixed per call. Callers pass query maps, request bodies or identifiers as
 * each signature demands.
 */
package network.api2

import app.model.DeleteRouteResponse
import app.model.DuplicateRouteResponse as DuplicateRouteResponse2
import app.model.GetRouteResponse
import app.model.UserResponse
import app.model.VehicleResponse
import app.util.ApiResult
import okhttp3.ResponseBody

/**
 * Every call suspends and wraps its payload in ApiResponse inside ApiResult, so callers unwrap two
 * layers.
 */
interface RouteApi {

    suspend fun postRequest(
        request: RouteListRequest2,
        params: HashMap<String, String>,
    ): ApiResult<ApiResponse<GetRouteResponse>>

    /**
     * The payload is a raw okhttp ResponseBody, so the caller reads and closes the stream itself.
     */
    suspend fun downloadUrl(url: String): ApiResult<ApiResponse<ResponseBody>>

    suspend fun getRouteDetails(
        request: RouteDetailsRequest,
    ): ApiResult<ApiResponse<DeleteRouteResponse>>

    suspend fun getMembers(params: HashMap<String, String>,
                           query: String,):ApiResult<ApiResponse<ArrayList<UserResponse>>>

    /**
     * DuplicateRouteResponse is imported under the alias DuplicateRouteResponse2, which is the
     * payload type here.
     */
    suspend fun getRouteSummary(request: RouteSummaryRequest,): ApiResult<ApiResponse<DuplicateRouteResponse2>>

    suspend fun getVehicles(params: HashMap<String, String>,
                            query:String):ApiResult<ApiResponse<ArrayList<VehicleResponse>>>

    /**
     * The payload is typed Any, so callers get no declared shape for the response.
     */
    suspend fun assignRoute(
        request: AssignRequest,
        params: HashMap<String, String>,
        routeId: String,
    ): ApiResult<ApiResponse<Any>>

}
