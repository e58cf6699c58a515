/*
 * Turns a Retrofit response into a Result: success bodies go to the caller's mapper, other
 * statuses become ApiError.Http failures.
 */
package com.velteza.alvevik.core.network.utils

import retrofit2.Response

internal fun <T, R> Response<T>.toApiResult(onSuccess: (T?) -> Result<R>): Result<R> {
    return if (isSuccessful) {
        onSuccess(body())
    } else {
        Result.failure(ApiError.Http(code(), message(), errorBody()?.string()))
    }
}
