package com.velteza.legacynotes.api.model

import kotlinx.serialization.Serializable

@Serializable
enum class SyncStatus(val value: Int) {
    PENDING(0),          // Not yet synced
    SYNCING(1),          // Currently syncing
    SYNCED(2),           // Successfully synced
    FAILED(3),           // Failed to sync
    MARKED_FOR_DELETION(4) // Marked but not deleted. Needs to be deleted
}
