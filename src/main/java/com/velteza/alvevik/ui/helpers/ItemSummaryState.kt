package com.velteza.alvevik.ui.helpers

/**
 * Completion states of an item summary.
 */
enum class ItemSummaryState {
    /**
     * A summary is in exactly one of these four states.
     */
    DONE,
    TO_DO,
    FAILED,
    SKIPPED
}
