package com.velteza.alvevik.adapters

/**
 * What the fixed-width numbered gutter should show for a given stop in the current screen mode.
 *
 * - [DEPOT]  — the depot/start icon (the first stop).
 * - [NUMBER] — a sequence number badge.
 * - [FINISH] — the "finish" flag icon.
 * - [NONE]   — empty space that keeps the content column aligned.
 */
internal enum class StopGutterSlot { DEPOT, NUMBER, FINISH, NONE }
