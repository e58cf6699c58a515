/*
 * Retrofit declaration of the password change call: a PUT that carries the request as its JSON
 * body.
 */
package com.velteza.alvevik.feature.changepassword.data.network

import com.velteza.alvevik.feature.changepassword.data.model.ChangePasswordRequest
import com.velteza.alvevik.feature.changepassword.data.model.ChangePasswordResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

interface ChangePasswordApi {

    /**
     * Returning Response means non-2xx replies come back as values instead of being thrown.
     */
    @PUT("/modules/api/v5.0/account/settings/data")
    suspend fun changePassword(
        @Body request: ChangePasswordRequest,
    ): Response<ChangePasswordResponse>
}
