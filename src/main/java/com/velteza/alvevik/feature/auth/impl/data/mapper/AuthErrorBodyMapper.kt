package com.velteza.alvevik.feature.auth.impl.data.mapper

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * Extracts a human-readable error message from a JSON auth error body.
 *
 * Looks at, in order:
 * - `error` string
 * - `messages` (array or keyed object)
 * - `validation_errors` (array or keyed object)
 */
object AuthErrorBodyMapper {

    /**
     * Any exception while parsing is caught, so malformed JSON yields null instead of propagating.
     */
    fun parseErrorBody(body: String?): String? = runCatching {
        // JSON that is not an object (array, primitive or null) ends the whole function with null.
        val obj = JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject ?: return null

        // Precedence: a non-blank `error` wins, then `messages`, then `validation_errors`.
        obj.get("error")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
            ?: extractFirstMessage(obj.get("messages"))
            ?: extractFirstMessage(obj.get("validation_errors"))
    }.getOrNull()

    /**
     * Walks a `messages` / `validation_errors` element and returns the first non-blank string.
     * Handles array shape `["msg"]` and keyed-object shape `{"field": ["msg"]}`.
     */
    private fun extractFirstMessage(element: JsonElement?): String? = when {
        element == null || element.isJsonNull -> null
        // Only the first primitive counts, so `["", "x"]` yields null and later entries are not
        // tried.
        element.isJsonArray -> element.asJsonArray
            .firstOrNull { it.isJsonPrimitive }
            ?.asString
            ?.takeIf { it.isNotBlank() }
        // Fields are tried in order, and the first that yields a non-blank message wins.
        element.isJsonObject -> element.asJsonObject.entrySet()
            .firstNotNullOfOrNull { (_, value) ->
                when {
                    value.isJsonArray ->
                        value.asJsonArray.firstOrNull { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
                    value.isJsonPrimitive -> value.asString.takeIf { it.isNotBlank() }
                    else -> null
                }
            }
        element.isJsonPrimitive -> element.asString.takeIf { it.isNotBlank() }
        else -> null
    }
}
