package app.navigation2

/**
 * Flags kept for the lifetime of the app process only.
 */
object RuntimeFlags {
    /**
     * Whether the navigation-started info was already sent in this session.
     */
    var isEnabled: Boolean = false
}
