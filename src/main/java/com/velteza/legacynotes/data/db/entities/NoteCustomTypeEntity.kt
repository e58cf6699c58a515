/*
 * Room table, named after the class, of custom note type rows; leaving id at 0 lets Room assign
 * the key.
 */
package com.velteza.legacynotes.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NoteCustomTypeEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val noteCustomTypeId: Int,
    val noteCustomType: String,
    val rootOwnerMemberId: Int,
    val noteCustomTypeValues: String,
    val noteCustomFieldType: Int
)
