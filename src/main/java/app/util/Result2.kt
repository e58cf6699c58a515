package app.util

/**
 * Success always carries data; Warning and Error always carry a message, with data optional.
 */
sealed class Result2<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : Result2<T>(data)
    class Warning<T>(message: String, data: T? = null) : Result2<T>(data, message)
    class Error<T>(message: String, data: T? = null) : Result2<T>(data, message)
}
