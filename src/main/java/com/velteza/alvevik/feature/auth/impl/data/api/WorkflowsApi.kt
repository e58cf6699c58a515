package com.velteza.alvevik.feature.auth.impl.data.api

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/** Workflows. */
interface WorkflowsApi {

    /**
     * The caller supplies the Authorization value; the body is parsed into JsonObject.
     */
    @GET("/modules/api/v5.0/workflows")
    suspend fun getWorkflows(
        @Header("Authorization") authorization: String,
    ): Response<JsonObject>
}
