package com.velteza.alvevik.feature.auth.impl.data.mapper

import com.velteza.alvevik.feature.auth.impl.data.model.SendResetCodeResponse
import com.velteza.alvevik.feature.auth.impl.data.model.SendResetCodeResult
import retrofit2.Response

// Success requires BOTH a successful response and `status: true` in its body; a
// successful response whose body says `status: false` maps to Failure.
object SendResetCodeResponseMapper {
    /**
     * A missing body or a null status also gives Failure, because `null == true` is false.
     */
    fun map(response: Response<SendResetCodeResponse>): SendResetCodeResult =
        if (response.isSuccessful && response.body()?.status == true) SendResetCodeResult.Success
        else SendResetCodeResult.Failure
}
