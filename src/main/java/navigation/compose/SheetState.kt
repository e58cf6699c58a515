/*
 * File-private sheet state with two values, collapsed or full.
 */
package navigation.compose

private enum class SheetState {
    Collapsed,
    Full
}
