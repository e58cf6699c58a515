package com.velteza.alvevik.core.compose.components

import com.velteza.alvevik.core.compose.utils.UiText

/**
 * Represents a single key-value pair or a node in a hierarchical tree structure.
 *
 * This model supports a flexible hierarchy where both leaf items and parent nodes can have their own values.
 *
 * @param label The label of the field.
 * @param valueParts The value associated with the label. A list of parts to allow for mixed styling.
 * @param children A list of nested items that appear below this item.
 * @param leadingDot An optional style for a dot to be drawn at the start of the row's value.
 * @param valueDisplayStyle The visual style for the value text.
 */
data class DetailCardItemUiState(
    val label: UiText,
    val valueParts: List<StyledValuePart> = emptyList(),
    val children: List<DetailCardItemUiState> = emptyList(),
    val leadingDot: DotStyle? = null,
    val valueDisplayStyle: ValueDisplayStyle = ValueDisplayStyle.Default,
) {
    /**
     * Checks if this item possesses any value of its own. This is an aggregate check
     * of all parts in the value list.
     * true if any part of the value list is not empty.
     */
    val hasValue: Boolean
        get() = valueParts.any { it.text.isNotEmpty }

    /**
     * Convenience constructor allowing the creation of an
     * item with a single, non-styled value.
     */
    constructor(
        label: UiText,
        value: UiText,
    ) : this(
        label = label,
        valueParts = listOf(StyledValuePart(value))
    )
}
