/*
 * Lists four sheet positions, ordered from hidden through to fullscreen.
 */
package navigation.compose

enum class SheetDetent {
    HIDDEN,

    COLLAPSED,

    EXPANDED,

    FULLSCREEN
}
