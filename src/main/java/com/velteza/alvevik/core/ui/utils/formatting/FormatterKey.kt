/*
 * Bundles a pattern, time zone and locale into one value whose equality compares all three fields.
 */
package com.velteza.alvevik.core.ui.utils.formatting

import java.time.ZoneId
import java.util.Locale

data class FormatterKey(
    val pattern: String,
    val zone: ZoneId,
    val locale: Locale,
)
