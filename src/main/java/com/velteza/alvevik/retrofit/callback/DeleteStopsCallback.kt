/*
 * Turns the Retrofit outcome of a delete-stops call into one of two lambdas. A successful response
 * runs onDeleted. An HTTP error passes its status code to onRefused, and a transport failure
 * passes -1.
 */
package com.velteza.alvevik.retrofit.callback

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
/** Defines callbacks for "delete stop(s)" operation results. */
class DeleteStopsCallback(
    private val tag: String,
    private val onDeleted: () -> Unit,
    private val onRefused: (Int) -> Unit
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        t.toString()
        onRefused(TRANSPORT_FAILURE_CODE)
    }

    /**
     * Success means a status from 200 to 299; a 404, for example, calls onRefused(404).
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            response.toString()
            onDeleted()
        } else {
            response.code()
            onRefused(response.code())
        }
    }

    private companion object {
        /** Synthetic status for a transport-level failure (see [onRefused]). */
        const val TRANSPORT_FAILURE_CODE = -1
    }
}
