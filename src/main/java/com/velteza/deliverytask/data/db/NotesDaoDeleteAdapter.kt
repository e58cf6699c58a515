/*
 * Deletes the draft_notes row whose id matches the entity. bind fills the only placeholder with
 * entity.id, so every other field of the entity is ignored.
 */
package com.velteza.deliverytask.data.db

import androidx.room.EntityDeleteOrUpdateAdapter

import androidx.sqlite.SQLiteStatement

import com.velteza.deliverytask.data.db.entities.DraftNoteEntity

internal class NotesDaoDeleteAdapter : EntityDeleteOrUpdateAdapter<DraftNoteEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `draft_notes` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: DraftNoteEntity) {
    statement.bindLong(1, entity.id)
  }
}
