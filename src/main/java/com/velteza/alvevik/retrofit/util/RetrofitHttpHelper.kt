/*
 * Sends HTTP requests through RetrofitGenericApiService and runs them synchronously, returning the
 * Retrofit response. Multipart uploads go straight to postMultipart. An Apache request is first
 * turned into an ApiRequestFunctionInfo, and its method type, form flag and body choose which
 * service call to build. Both paths block the calling thread in execute().
 */
package com.velteza.alvevik.retrofit.util

import com.velteza.alvevik.retrofit.RetrofitGenericApiService
import com.velteza.alvevik.retrofit.model.ApiRequestFunctionInfo
import com.velteza.alvevik.retrofit.model.MultipartPayload

import okhttp3.ResponseBody

import org.apache.http.client.methods.HttpRequestBase

import retrofit2.Response
class RetrofitHttpHelper(private val retrofitGenericApiService: RetrofitGenericApiService) {
    fun executeMultipartUpload(
        url: String,
        payload: MultipartPayload,
        headers: Map<String, String>
    ): Response<ResponseBody> {
        return retrofitGenericApiService.postMultipart(
            url, payload.toOkHttpMultipartBody(), headers
        ).execute()
    }

    /**
     * Returns null when the Apache request cannot be converted or its method is not GET, POST, PUT
     * or DELETE; otherwise it executes the chosen call.
     */
    fun executeRetrofitCallFromApache(request: HttpRequestBase): Response<ResponseBody>? {
        val functionInfo =
            ApiRequestFunctionInfo.createFromApacheRequest(request, "Retrofit")
                ?: return null
        val isRequestTypeForm: Boolean = functionInfo.isFormEncoded()
        val call = when (functionInfo.requestType) {
            ApiRequestFunctionInfo.RequestType.GET -> {
                retrofitGenericApiService.get(
                    functionInfo.url, functionInfo.headers
                )
            }

            ApiRequestFunctionInfo.RequestType.POST -> {
                // Form-encoded POSTs send the parsed form fields; any other POST sends the body as
                // JSON, which must be non-null here or !! throws.
                if (isRequestTypeForm)
                    retrofitGenericApiService.postForm(
                        functionInfo.url, functionInfo.formFields(), functionInfo.headers
                    )
                else retrofitGenericApiService.postJson(
                    functionInfo.url,
                    functionInfo.bodyJsonStringAsRequestBody()!!,
                    functionInfo.headers
                )
            }

            ApiRequestFunctionInfo.RequestType.PUT -> {
                if (isRequestTypeForm)
                    retrofitGenericApiService.putForm(
                        functionInfo.url,
                        functionInfo.formFields(),
                        functionInfo.headers
                    )
                else retrofitGenericApiService.putJson(
                    functionInfo.url,
                    functionInfo.bodyJsonStringAsRequestBody()!!, functionInfo.headers
                )
            }

            ApiRequestFunctionInfo.RequestType.DELETE -> {
                // A DELETE with no body string uses the plain call; one with a body string goes
                // through deleteWithBody instead.
                if (functionInfo.bodyAsString == null)
                    retrofitGenericApiService.delete(
                        functionInfo.url, functionInfo.headers
                    )
                else retrofitGenericApiService.deleteWithBody(
                    functionInfo.url,
                    functionInfo.bodyJsonStringAsRequestBody()!!,
                    functionInfo.headers
                )
            }

            else -> {
                null
            }
        }
        // A null call comes from an unsupported method and yields null without any network
        // request.
        return call?.execute()
    }

}
