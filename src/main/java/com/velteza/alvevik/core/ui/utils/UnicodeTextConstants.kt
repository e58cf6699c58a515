package com.velteza.alvevik.core.ui.utils

/** Representation of a Superscript Plus (+) character */
public const val SUPERSCRIPT_PLUS: String = "\u207A"

/** Representation of a Narrow No-Break white space (NNBSP) character */
public const val NARROW_NO_BREAK_SPACE: String = "\u202F"

/**
 * Only offsets 1 to 3 have an entry. Any other key, including 0 or negative values, returns null.
 */
public val superscriptMap: Map<Int, String> = mapOf(
    1 to "\u00B9",
    2 to "\u00B2",
    3 to "\u00B3"
)
