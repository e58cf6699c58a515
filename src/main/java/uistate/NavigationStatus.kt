package uistate

/**
 * Where an in-app navigation session stands. The navigation screen closes on [STOPPED].
 */
enum class NavigationStatus {
    IDLE,
    NAVIGATING,
    STOPPED,
}
