@file:JvmName("StopGutterSlotKt")

package com.velteza.alvevik.adapters

/**
 * Which gutter item to render for the stop at [position] in a plan with [count] stops, depending on
 * the screen mode.
 *
 * - The first stop is always rendered as the depot.
 * - **Round trip in edit mode**: every later stop gets a sequence number; there is no finish flag.
 * - **Otherwise**: intermediate stops are numbered and the last stop carries the finish flag.
 * - Positions outside the plan get no gutter item.
 */
internal fun stopGutterSlot(
    position: Int,
    count: Int,
    isEditMode: Boolean,
    isRoundTrip: Boolean
): StopGutterSlot =
    when {
        // Checked first, so position 0 is the depot even when count is 0 or 1.
        position == 0 -> StopGutterSlot.DEPOT
        // Round trip in edit mode numbers every stop after the depot; there is no finish flag.
        isRoundTrip && isEditMode ->
            if (position in 1..<count) StopGutterSlot.NUMBER else StopGutterSlot.NONE
        // With count 5, positions 1..3 are numbered and 4 gets the finish flag; with count 2 this
        // range is empty.
        position in 1..<(count - 1) -> StopGutterSlot.NUMBER
        position == count - 1 -> StopGutterSlot.FINISH
        else -> StopGutterSlot.NONE
    }
