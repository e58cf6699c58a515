package com.velteza.alvevik.core.compose.utils

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalResources
import java.util.IllegalFormatException

/**
 * A sealed interface that represents UI text that can be one of several types:
 * - A direct string value
 * - A string resource with optional formatting arguments
 * - A plural resource with a count and optional formatting arguments
 * - A combination of multiple UiText instances
 */
sealed interface UiText {
    /**
     * The resolved string value of this UiText in a composable context.
     * This property must be implemented by subclasses to provide the actual text.
     */
    val value: String
        /**
         * Composable getter, so value can only be read during composition; elsewhere use
         * asString(context), which resolves each type the same way.
         */
        @Composable
        get

    /**
     * Resolves this UiText to a string using the provided context.
     *
     * @param context The context used to resolve string resources
     * @return The resolved string
     */
    fun asString(context: Context): String {
        // Exhaustive over the sealed subtypes: a new subtype needs a branch here and its own value
        // getter. A Text with a null message yields "".
        return when (this) {
            is Text -> message ?: ""
            is Resource -> formatted(context.resources)
            is Plural -> formatted(context.resources)
            is Combined -> {
                // Parts are concatenated in order with no separator; an empty parts list yields
                // "".
                parts.fold("") { acc, part ->
                    acc + part.asString(context)
                }
            }
        }
    }

    /**
     * Checks if this UiText represents an empty string.
     * For Text type, checks if the message is null or empty.
     *
     * @return true if the text is empty, false otherwise
     */
    val isEmpty: Boolean
        get() = this is Text && message.isNullOrEmpty()

    /**
     * Checks if this UiText does not represent an empty string.
     *
     * @return true if the text is not empty, false otherwise
     */
    val isNotEmpty: Boolean
        get() = !this.isEmpty

    /**
     * Combines this UiText with another UiText instance.
     *
     * @param other The UiText to combine with this one
     * @return A new UiText containing both input texts
     */
    operator fun plus(other: UiText): UiText {
        return when {
            // Parts are flattened rather than nested, so (a + b) + (c + d) gives one Combined of
            // [a, b, c, d], and asString stays one level deep.
            this is Combined && other is Combined -> 
                Combined(this.parts + other.parts)
            this is Combined -> 
                Combined(this.parts + other)
            other is Combined -> 
                Combined(listOf(this) + other.parts)
            else -> 
                Combined(listOf(this, other))
        }
    }

    /**
     * A UiText implementation that holds a direct string value.
     *
     * @property message The string value
     */
    class Text(val message: String?) : UiText {
        override val value: String
            @Composable
            get() = message ?: ""
    }

    /**
     * A UiText implementation that references a string resource.
     *
     * @property id The resource ID of the string
     * @property formatArgs Optional formatting arguments
     */
    class Resource(
        val id: Int, 
        vararg val formatArgs: Any
    ) : UiText {
        /**
         * Resolves the string resource with formatting arguments.
         *
         * @param resources The resources used to resolve the string
         * @return The formatted string
         */
        internal fun formatted(resources: Resources): String {
            return try {
                // If the arguments do not match the placeholders, the raw unformatted resource
                // string is returned. Only format errors are caught; an unknown id still throws.
                resources.getString(id, *formatArgs)
            } catch (e: IllegalFormatException) {
                resources.getString(id)
            }
        }

        /**
         * Uses the same formatted() path as asString, with the Resources from the composition.
         */
        override val value: String
            @Composable
            get() = formatted(LocalResources.current)
    }

    /**
     * A UiText implementation that references a plural resource.
     *
     * @property id The resource ID of the plural
     * @property count The quantity to use for plural selection
     * @property formatArgs Optional formatting arguments
     */
    class Plural(
        val id: Int, 
        val count: Int, 
        vararg val formatArgs: Any
    ) : UiText {
        /**
         * Resolves the plural resource with formatting arguments.
         *
         * @param resources The resources used to resolve the plural
         * @return The formatted string
         */
        internal fun formatted(resources: Resources): String {
            return try {
                // count only selects the plural form. To show the number it must also be passed as
                // an argument, e.g. ofPlural(id, 3, 3).
                resources.getQuantityString(id, count, *formatArgs)
            } catch (e: IllegalFormatException) {
                resources.getQuantityString(id, count)
            }
        }

        override val value: String
            @Composable
            get() = formatted(LocalResources.current)
    }

    /**
     * A UiText implementation that combines multiple UiText instances.
     *
     * @property parts The list of UiText parts to combine
     */
    private class Combined(val parts: List<UiText>) : UiText {
        /**
         * Private, so callers can only build it through plus, which keeps parts flat.
         */
        override val value: String
            @Composable
            get() = parts.fold("") { acc, part ->
                acc + part.value
            }
    }

    /**
     * of(String) and of(Int, ...) are overloads picked by argument type; a resource id must be
     * passed as an Int to get Resource.
     */
    companion object {
        /**
         * Creates a UiText from a direct string value.
         *
         * @param value The string value
         * @return A UiText containing the string
         */
        fun of(value: String): Text = Text(value)

        /**
         * Creates a UiText from a string resource with optional formatting arguments.
         *
         * @param id The resource ID of the string
         * @param formatArgs Optional formatting arguments
         * @return A UiText referencing the string resource
         */
        fun of(id: Int, vararg formatArgs: Any): Resource = Resource(id, *formatArgs)

        /**
         * Creates a UiText from a plural resource with a count and optional formatting arguments.
         *
         * @param id The resource ID of the plural
         * @param count The quantity to use for plural selection
         * @param formatArgs Optional formatting arguments
         * @return A UiText referencing the plural resource
         */
        fun ofPlural(id: Int, count: Int, vararg formatArgs: Any): Plural = Plural(id, count, *formatArgs)

        /**
         * Creates an empty UiText.
         *
         * @return A UiText containing an empty string
         */
        fun empty(): Text = Text("")
    }
}
