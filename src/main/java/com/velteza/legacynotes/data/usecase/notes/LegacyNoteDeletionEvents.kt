package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Channel for note-deletion events, backed by a drop-oldest [MutableSharedFlow] that replays
 * the last 16 events.
 */
@Singleton
class LegacyNoteDeletionEvents @Inject constructor() {
    /**
     * New collectors receive up to the last 16 ids. Once full, the oldest is dropped.
     */
    private val events = MutableSharedFlow<Long>(
        replay = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Emits the server id of each deleted note. */
    fun asFlow(): Flow<Long> = events

    /**
     * Never suspends, because overflow drops the oldest event instead of waiting.
     */
    suspend fun emit(serverNoteId: Long) {
        events.emit(serverNoteId)
    }
}
