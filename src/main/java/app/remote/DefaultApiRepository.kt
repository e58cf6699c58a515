package app.remote

import base.BaseApiRepository
import network.api2.RouteApi
import requests.AssignRequest
import requests.RouteDetailsRequest
import requests.RouteListRequest2
import requests.RouteSummaryRequest
import service.MainApi
import service.WhApi

/**
 * Each RouteApi call is a single delegation wrapped in safeApiCall, so every method returns
 * whatever safeApiCall yields for its endpoint.
 */
class DefaultApiRepository(
    private val whApi: WhApi,
    private val mainApi: MainApi
) : BaseApiRepository(), RouteApi {

    override suspend fun fetchAccount(accountId: String) =
        safeApiCall {
            whApi.fetchAccount(accountId = accountId)
        }

    override suspend fun postRequest(
        request: RouteListRequest2,
        params: HashMap<String, String>
    ) = safeApiCall {
        whApi.postRequest(request = request, params = params)
    }

    override suspend fun getMedia(request: RouteDetailsRequest) = safeApiCall {
        // The token and params come from the request object here, unlike the calls that take key
        // separately.
        mainApi.getMedia(token = request.token, params = request.params)
    }

    override suspend fun fetchUsers(
        params: HashMap<String, String>,
        key: String
    ) = safeApiCall {
        whApi.fetchUsers(authToken = key, params = params)
    }

    override suspend fun updateProfile(request: RouteSummaryRequest) = safeApiCall {
        mainApi.updateProfile(token = request.token, params = request.params)
    }

    override suspend fun fetchMessages(
        params: HashMap<String, String>,
        key: String
    ) = safeApiCall {
        whApi.fetchMessages(authToken = key, params = params)
    }

    override suspend fun assignRoute(
        request: AssignRequest,
        params: HashMap<String, String>,
        key: String
    ) = safeApiCall {
        // The params map is sent as path parameters, and key is sent as the token.
        mainApi.assignRoute(request = request, token = key, pathParams = params)
    }
}
