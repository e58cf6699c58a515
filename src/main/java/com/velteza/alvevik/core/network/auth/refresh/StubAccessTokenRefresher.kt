/*
 * Ignores the refresh token, always returns a cause-less transient failure, and logs an info line
 * on the first call only.
 */
package com.velteza.alvevik.core.network.auth.refresh

import javax.inject.Inject
import com.velteza.alvevik.core.network.auth.model.RefreshResult

import java.util.concurrent.atomic.AtomicBoolean

import logging.AppLogger

class StubAccessTokenRefresher @Inject constructor() : AccessTokenRefresher {
    private val hasLogged = AtomicBoolean(false)

    override fun refresh(refreshToken: String): RefreshResult {
        // compareAndSet lets only one caller flip the flag, even under concurrent calls.
        if (hasLogged.compareAndSet(false, true)) {
            AppLogger.info("StubAccessTokenRefresher invoked; backend refresh endpoint not wired yet")
        }
        return RefreshResult.Transient(null)
    }
}
