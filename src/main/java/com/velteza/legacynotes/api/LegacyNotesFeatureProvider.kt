package com.velteza.legacynotes.api

/**
 * Just couple of functions to enable/disable some features in the
 * LegacyNotes module.
 */
public interface LegacyNotesFeatureProvider {
  /**
   * These are functions rather than vals, so each call can return a fresh answer.
   */
  fun deleteNoteEnabled(): Boolean
  fun editNoteEnabled(): Boolean
}
