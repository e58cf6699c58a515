/*
 * Declares Retrofit suspend calls to the v4 route endpoints; each sends the route id as the
 * "route_id" query and adds the map's pairs as further query parameters. Each returns the raw
 * Response, so callers check status and body themselves.
 */
package network.api2

import app.model.DeleteRouteResponse
import app.model.DuplicateRouteResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Route calls of the main API: token is the route id each call acts on.
 */
interface MainApi {

    @DELETE("api.v4/route.php")
    suspend fun getMedia(
        @Query("route_id") token: String,
        @QueryMap params: HashMap<String, String>
    ): Response<DeleteRouteResponse>

    @GET("api.v4/route_duplicate.php")
    suspend fun updateProfile(
        @Query("route_id") token: String,
        @QueryMap params: HashMap<String, String>
    ): Response<DuplicateRouteResponse>

    /**
     * The AssignRequest becomes the request body; the reply is typed as Any, so no typed result
     * comes back.
     */
    @PUT("api.v4/route_assign_user.php")
    suspend fun assignRoute(
        @Body request: AssignRequest,
        @Query("route_id") token: String,
        @QueryMap pathParams: HashMap<String, String>
    ): Response<Any>
}
