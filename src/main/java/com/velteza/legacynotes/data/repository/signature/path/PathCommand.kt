/*
 * Converts PathCommand lists into a Compose Path for drawing on screen, and to and from JSON for
 * storage, using the default kotlinx.serialization Json instance.
 */
package com.velteza.legacynotes.data.repository.signature.path

import com.velteza.legacynotes.api.repository.PathCommand
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path

fun List<PathCommand>.toComposePath(): Path {
    val path = Path()
    // Rect commands add a closed rectangle, while Move and Line build strokes in list order.
    forEach { command ->
        when (command) {
            is PathCommand.Move -> path.moveTo(command.x, command.y)
            is PathCommand.Line -> path.lineTo(command.x, command.y)
            is PathCommand.Rect -> path.addRect(
                Rect(command.left, command.top, command.right, command.bottom)
            )
        }
    }
    return path
}

fun List<PathCommand>.toJson(): String = Json.encodeToString(this)

fun String.deserializePaths(): List<PathCommand> {
    return try {
        Json.decodeFromString<List<PathCommand>>(this)
    } catch (_: Exception) {
        emptyList()
    }
}
