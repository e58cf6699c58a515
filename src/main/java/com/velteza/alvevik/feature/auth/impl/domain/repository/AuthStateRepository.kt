package com.velteza.alvevik.feature.auth.impl.domain.repository

import com.velteza.alvevik.feature.auth.impl.domain.model.StoredAuthState

/**
 * Read-only view of the persisted auth state.
 */
interface AuthStateRepository {
    /** Snapshot read of persisted auth state. */
    suspend fun getStoredAuthState(): StoredAuthState
}
