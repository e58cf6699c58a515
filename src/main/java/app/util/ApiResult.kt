/*
 * Success carries data; Warning and Error carry a message and, optionally, data.
 */
package app.util

sealed class ApiResult<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : ApiResult<T>(data)
    class Warning<T>(message: String, data: T? = null) : ApiResult<T>(data, message)
    class Error<T>(message: String, data: T? = null) : ApiResult<T>(data, message)
}
