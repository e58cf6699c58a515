package com.velteza.alvevik.feature.auth.impl.domain.repository

/** Single-shot fetch of member capability flags. */
interface MemberCapabilitiesRepository {
    /**
     * The capability flags are not returned; callers receive only this Boolean.
     */
    suspend fun fetch(): Boolean
}
