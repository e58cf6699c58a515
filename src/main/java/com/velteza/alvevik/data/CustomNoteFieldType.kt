/*
 * Kinds of custom note field, each with a numeric type code; the codes do not follow declaration
 * order, since DECIMAL is 3 and NUMBER is 4.
 */
package com.velteza.alvevik.data

enum class CustomNoteFieldType(val type: Int) {
    SELECTOR(1),
    TEXT(2),
    NUMBER(4),
    DECIMAL(3);
}
