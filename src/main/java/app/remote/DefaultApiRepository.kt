/*
 * Implements RouteApi by forwarding each call to either whApi or mainApi, with every call wrapped
 * in the inherited safeApiCall. Request objects are unpacked into token and params arguments, and
 * plain string arguments are passed through unchanged as ids or auth tokens.
 */
package app.remote

import network.api2.RouteApi
import network.api2.AssignRequest
import network.api2.MainApi
import network.api2.RouteDetailsRequest
import network.api2.RouteListRequest2
import network.api2.RouteSummaryRequest
import network.api2.WhApi

class DefaultApiRepository(
    private val whApi: WhApi,
    private val mainApi: MainApi
) : BaseApiRepository(), RouteApi {

    override suspend fun downloadUrl(url: String) =
        safeApiCall {
            // The url argument is passed unchanged as the account id.
            whApi.fetchAccount(accountId = url)
        }

    override suspend fun postRequest(
        request: RouteListRequest2,
        params: HashMap<String, String>
    ) = safeApiCall {
        whApi.postRequest(request = request, params = params)
    }

    override suspend fun getRouteDetails(request: RouteDetailsRequest) = safeApiCall {
        // Only the request's token and params are forwarded to getMedia.
        mainApi.getMedia(token = request.token, params = request.params)
    }

    override suspend fun getMembers(
        params: HashMap<String, String>,
        query: String
    ) = safeApiCall {
        // The query string is sent as the auth token, together with params.
        whApi.fetchUsers(authToken = query, params = params)
    }

    override suspend fun getRouteSummary(request: RouteSummaryRequest) = safeApiCall {
        // The request's routeId is passed as the token.
        mainApi.updateProfile(token = request.routeId, params = request.params)
    }

    override suspend fun getVehicles(
        params: HashMap<String, String>,
        query: String
    ) = safeApiCall {
        // As in getMembers, query goes out as the auth token.
        whApi.fetchMessages(authToken = query, params = params)
    }

    override suspend fun assignRoute(
        request: AssignRequest,
        params: HashMap<String, String>,
        routeId: String
    ) = safeApiCall {
        // The params map is sent as query parameters, and routeId is sent as the token.
        mainApi.assignRoute(request = request, token = routeId, pathParams = params)
    }
}
