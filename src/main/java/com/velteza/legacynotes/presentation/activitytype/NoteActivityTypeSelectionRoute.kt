/*
 * Serializable route carrying a nullable current activity type id, plus a constant string key for
 * results.
 */
package com.velteza.legacynotes.presentation.activitytype

import kotlinx.serialization.Serializable

@Serializable
data class NoteActivityTypeSelectionRoute(val currentActivityTypeId: String?) {
    companion object {
        const val KEY_RESULT_NOTE_TYPE_ID = "result_activity_type_id"
    }
}
