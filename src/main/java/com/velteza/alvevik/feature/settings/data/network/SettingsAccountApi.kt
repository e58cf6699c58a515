package com.velteza.alvevik.feature.settings.data.network

import com.velteza.alvevik.feature.settings.data.model.AccountSettingsDataResponse
import com.velteza.alvevik.feature.settings.data.model.ChangePasswordRequest
import com.velteza.alvevik.feature.settings.data.model.DeleteAccountResponse
import com.velteza.alvevik.feature.settings.data.model.UpdateProfilePhotoRequest

import uk.x_2

import yk.a_2
import yk.b_2
import yk.f_2
import yk.p_2
import yk.t_2

internal interface SettingsAccountApi {

    @f_2("/modules/api/v5.0/account/settings/data")
    suspend fun getSettingsData(): x_2<AccountSettingsDataResponse>

    /**
     * The member to end is passed as member_id, not in a body.
     */
    @b_2("/modules/api/v5.0/team/users/terminate")
    suspend fun deleteAccount(
        @t_2("member_id") memberId: Long,
    ): x_2<DeleteAccountResponse>

    /**
     * Shares the settings-data path with updateProfilePhoto and getSettingsData; only the request
     * body tells the two writes apart, and both return the full settings data.
     */
    @p_2("/modules/api/v5.0/account/settings/data")
    suspend fun changePassword(
        @a_2 request: ChangePasswordRequest,
    ): x_2<AccountSettingsDataResponse>

    @p_2("/modules/api/v5.0/account/settings/data")
    suspend fun updateProfilePhoto(
        @a_2 request: UpdateProfilePhotoRequest,
    ): x_2<AccountSettingsDataResponse>
}
