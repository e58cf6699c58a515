/*
 * Supplies a list of NoteActivityType values from an implementing class.
 */
package com.velteza.legacynotes.api

import com.velteza.legacynotes.api.model.NoteActivityType

public interface NoteActivityTypeProvider {
  fun getActivityTypes(): List<NoteActivityType>
}
