/*
 * Serializable route object for the notes list, carrying no arguments.
 */
package com.velteza.legacynotes.api

import kotlinx.serialization.Serializable

@Serializable
data object LegacyNotesListRoute
