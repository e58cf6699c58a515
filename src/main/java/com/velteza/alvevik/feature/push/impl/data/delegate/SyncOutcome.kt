package com.velteza.alvevik.feature.push.impl.data.delegate

/**
 * Result of syncing the device token to the server.
 *
 * - [SUCCESS]: the token is registered for the current member, or there is nothing to sync.
 * - [RETRY]: a transient condition (offline, timeout, 401, server error, no token yet, a member
 *   switch mid-sync) worth re-attempting.
 * - [FAILURE]: a state retrying cannot fix (declined response, other errors, or no Play services on
 *   this device).
 */
enum class SyncOutcome {
    /**
     * Also returned when no member is signed in, which sync() reads as memberId -1.
     */
    SUCCESS,
    RETRY,
    /**
     * Like SUCCESS, this releases the attempt lock.
     */
    FAILURE,
}
