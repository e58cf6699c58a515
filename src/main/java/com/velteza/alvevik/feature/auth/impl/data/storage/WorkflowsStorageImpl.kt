/*
 * Stores a workflows JSON string under one fixed preferences key, so each save overwrites the
 * previous one, and the write is applied asynchronously.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage

import androidx.core.content.edit
import javax.inject.Inject

class WorkflowsStorageImpl @Inject constructor(
    private val preferences: UserAccountPreferences
) : WorkflowsStorage {

    override suspend fun saveWorkflowsJson(json: String) {
        preferences.sharedPreferences.edit {
            putString("KEY_NEW_WORKFLOW_JSON", json)
        }
    }
}
