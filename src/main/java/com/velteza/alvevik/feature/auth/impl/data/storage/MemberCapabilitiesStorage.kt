package com.velteza.alvevik.feature.auth.impl.data.storage

import com.velteza.alvevik.feature.auth.impl.data.model.MobileInfoResponse

/**
 * Persists the plan/capability flags from the member info response, and mirrors the profile
 * fields into the settings.
 */
interface MemberCapabilitiesStorage {
    /**
     * Fields missing from the response leave the stored values unchanged.
     */
    suspend fun saveMemberInfo(response: MobileInfoResponse)
}
