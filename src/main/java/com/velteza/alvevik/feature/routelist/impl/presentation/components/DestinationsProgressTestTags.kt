package com.velteza.alvevik.feature.routelist.impl.presentation.components

/**
 * Test-теги для сітки прогресу зупинок та її гілок відображення.
 */
object DestinationsProgressTestTags {
    /**
     * Tests find nodes by these strings, so renaming one breaks them.
     */
    const val SINGLE_LINE_GRID = "destinations_progress_single_line"
    const val WRAPPED_GRID = "destinations_progress_wrapped"
    const val CELL = "destinations_progress_cell"
    const val PERCENT = "destinations_progress_percent"
}
