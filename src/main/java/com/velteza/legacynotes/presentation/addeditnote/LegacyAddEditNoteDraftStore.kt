/*
 * Keeps at most one draft per destinationId in a thread-safe in-memory map. save replaces any
 * earlier draft for that id, peek reads it without removing it, and clear drops it.
 */
package com.velteza.legacynotes.presentation.addeditnote

import javax.inject.Inject
import java.util.concurrent.ConcurrentHashMap

class LegacyAddEditNoteDraftStore @Inject constructor() {
    private val drafts = ConcurrentHashMap<Long, LegacyAddEditNoteDraft>()

    fun save(draft: LegacyAddEditNoteDraft) {
        drafts[draft.destinationId] = draft
    }

    fun peek(destinationId: Long): LegacyAddEditNoteDraft? = drafts[destinationId]

    fun clear(destinationId: Long) {
        drafts.remove(destinationId)
    }
}
