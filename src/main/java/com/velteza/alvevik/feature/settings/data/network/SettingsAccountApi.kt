/*
 * Retrofit suspend interface for the account-settings endpoints. One GET reads the settings data,
 * and a DELETE terminates a team member whose id goes in the member_id query parameter. Two PUTs
 * send different bodies to the same path and both return the settings payload. Every result is
 * wrapped in Response, so callers check the HTTP status themselves.
 */
package com.velteza.alvevik.feature.settings.data.network

import com.velteza.alvevik.feature.settings.data.model.AccountSettingsDataResponse
import com.velteza.alvevik.feature.settings.data.model.ChangePasswordRequest
import com.velteza.alvevik.feature.settings.data.model.DeleteAccountResponse
import com.velteza.alvevik.feature.settings.data.model.UpdateProfilePhotoRequest

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface SettingsAccountApi {

    @GET("/modules/api/v5.0/account/settings/data")
    suspend fun getSettingsData(): Response<AccountSettingsDataResponse>

    @DELETE("/modules/api/v5.0/team/users/terminate")
    suspend fun deleteAccount(
        @Query("member_id") memberId: Long,
    ): Response<DeleteAccountResponse>

    /**
     * Same method and path as updateProfilePhoto; the two calls differ only in their request body
     * type.
     */
    @PUT("/modules/api/v5.0/account/settings/data")
    suspend fun changePassword(
        @Body request: ChangePasswordRequest,
    ): Response<AccountSettingsDataResponse>

    @PUT("/modules/api/v5.0/account/settings/data")
    suspend fun updateProfilePhoto(
        @Body request: UpdateProfilePhotoRequest,
    ): Response<AccountSettingsDataResponse>
}
