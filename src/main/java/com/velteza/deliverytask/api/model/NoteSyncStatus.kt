/*
 * Enumerates note sync states, each carrying a fixed integer code in value.
 */
package com.velteza.deliverytask.api.model

import kotlinx.serialization.Serializable

@Serializable
enum class NoteSyncStatus(val value: Int) {
    PENDING(0),
    SYNCING(1),
    SYNCED(2),
    FAILED(3),
    MARKED_FOR_DELETION(4)
}
