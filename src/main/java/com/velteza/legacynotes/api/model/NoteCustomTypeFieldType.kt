/*
 * Maps integer type codes to note field kinds.
 */
package com.velteza.legacynotes.api.model

enum class NoteCustomTypeFieldType(val type: Int) {
    SELECTOR(1),
    TEXT(2),
    NUMBER(4),
    DECIMAL(3),
    ;

    companion object {
        /**
         * Matches by code, not declaration order; an unknown code such as 7 yields TEXT.
         */
        fun fromInt(typeCode: Int): NoteCustomTypeFieldType =
            entries.firstOrNull { it.type == typeCode } ?: TEXT
    }
}
