/*
 * Declares Retrofit suspend calls to the v5.0 module endpoints: a posted route list page, text
 * searches for team users and vehicles, and a file fetched from a full URL. Each returns the raw
 * Response for the caller to check.
 */
package network.api2

import app.model.GetRouteResponse
import app.model.UserResponse
import app.model.VehicleResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Route list, file download, team member and vehicle calls; authToken is the search text.
 */
interface WhApi {

    @Streaming
    @GET
    suspend fun fetchAccount(@Url accountId: String): Response<ResponseBody>

    @POST("modules/api/v5.0/routes/list")
    suspend fun postRequest(
        @Body request: RouteListRequest2,
        @QueryMap params: HashMap<String, String>
    ): Response<GetRouteResponse>

    @GET("modules/api/v5.0/team/users")
    suspend fun fetchUsers(
        @Query("query") authToken: String,
        @QueryMap params: HashMap<String, String>
    ): Response<ArrayList<UserResponse>>

    @GET("modules/api/v5.0/vehicles")
    suspend fun fetchMessages(
        @Query("query") authToken: String,
        @QueryMap params: HashMap<String, String>
    ): Response<ArrayList<VehicleResponse>>
}
