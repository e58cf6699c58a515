package pelvidex

/**
 * Where a vertically dismissable panel rests: shown, or swiped away.
 */
internal enum class DismissValue {
    Visible,
    Dismissed
}
