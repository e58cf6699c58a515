/*
 * Holds one shared constant, the task tag string.
 */
package com.velteza.legacynotes.data.utils

internal object Const {
    const val TASK_TAG = "LegacyNotes"
}
