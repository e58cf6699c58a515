/*
 * Sealed marker type for note list events; no subtypes are declared in it.
 */
package com.velteza.deliverytask.presentation.notelist

sealed interface NotesEvent
