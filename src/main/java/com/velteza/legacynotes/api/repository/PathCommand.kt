/*
 * Serializable drawing steps for a signature path: move to a point, draw a line to a point, or a
 * rectangle by its edges.
 */
package com.velteza.legacynotes.api.repository

import kotlinx.serialization.Serializable

@Serializable
sealed class PathCommand {
    @Serializable
    data class Move(val x: Float, val y: Float) : PathCommand()
    @Serializable
    data class Line(val x: Float, val y: Float) : PathCommand()
    @Serializable
    data class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) : PathCommand()
}
