package com.velteza.legacynotes.data.repository.signature.path

import com.velteza.legacynotes.api.repository.PathCommand
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import x1.h_2
import y1.s_2
import y1.t0_2

fun List<PathCommand>.toComposePath(): t0_2 {
    val path = s_2.a()
    forEach { command ->
        when (command) {
            is PathCommand.Move -> path.q(command.x, command.y)
            is PathCommand.Line -> path.u(command.x, command.y)
            is PathCommand.Rect -> path.h(
                h_2(command.left, command.top, command.right, command.bottom)
            )
        }
    }
    return path
}

fun List<PathCommand>.toJson(): String = Json.encodeToString(this)

/**
 * Any decoding failure yields an empty list, the same result as a stored empty list.
 */
fun String.deserializePaths(): List<PathCommand> {
    return try {
        Json.decodeFromString<List<PathCommand>>(this)
    } catch (_: Exception) {
        emptyList()
    }
}
