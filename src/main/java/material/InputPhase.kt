package material

/**
 * The state a text field's decoration animates between: focused, or unfocused with or without
 * input.
 */
internal enum class InputPhase {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
