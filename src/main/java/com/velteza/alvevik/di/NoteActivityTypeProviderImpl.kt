/*
 * Builds the note activity type list from two parallel string-array resources.
 */
package com.velteza.alvevik.di

import android.content.Context
import com.velteza.legacynotes.api.NoteActivityTypeProvider
import com.velteza.legacynotes.api.model.NoteActivityType
import com.velteza.alvevik.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Legacy implementation of [NoteActivityTypeProvider] that loads note types
 * from resources.
 */
class NoteActivityTypeProviderImpl @Inject constructor(
	@ApplicationContext private val context: Context,
) : NoteActivityTypeProvider {

	override fun getActivityTypes(): List<NoteActivityType> {
		// Identifiers and display names are matched by array index, so both arrays must keep the
		// same order.
		val identifiers = context.resources.getStringArray(R.array.history_order_type_icon_id_array)
		val displayNames = context.resources.getStringArray(R.array.history_order_type_icon_name_array)

		// zip stops at the shorter array: with 5 ids and 4 names, only 4 types come back. Name
		// goes first in the constructor, then id.
		return identifiers.zip(displayNames).map { (id, name) ->
			NoteActivityType(name, id)
		}
	}
}
