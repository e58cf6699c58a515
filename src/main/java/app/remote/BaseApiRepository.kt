package app.remote

import app.util.ApiResult
import kotlin.coroutines.cancellation.CancellationException
import network.api2.ApiResponse
import retrofit2.Response

/**
 * Runs one Retrofit call and turns its outcome into a ApiResult: the body on success, the HTTP or
 * exception message otherwise.
 */
abstract class BaseApiRepository {

    protected suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<ApiResponse<T>> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                ApiResult.Success(ApiResponse(response.body()))
            } else {
                ApiResult.Error(response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: response.message())
            }
        } catch (e: CancellationException) {
            throw e // a call its caller stopped (a newer search) has no outcome to show
        } catch (e: Exception) {
            ApiResult.Error(e.message ?: e.toString())
        }
    }
}
