package app.remote

import app.util.Result2
import kotlin.coroutines.cancellation.CancellationException
import network.api2.ApiResponse
import retrofit2.Response

/**
 * Runs one Retrofit call and turns its outcome into a Result2: the body on success, the HTTP or
 * exception message otherwise.
 */
abstract class BaseApiRepository {

    protected suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Result2<ApiResponse<T>> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                Result2.Success(ApiResponse(response.body()))
            } else {
                Result2.Error(response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: response.message())
            }
        } catch (e: CancellationException) {
            throw e // a call its caller stopped (a newer search) has no outcome to show
        } catch (e: Exception) {
            Result2.Error(e.message ?: e.toString())
        }
    }
}
