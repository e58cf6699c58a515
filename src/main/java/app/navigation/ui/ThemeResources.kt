package app.navigation.ui

/**
 * Themes and window animation styles of the navigation screens.
 * Each member is the id of the resource of the same name in this package's R.
 */
object ThemeResources {
    val activityTheme: Int = R.style.activityTheme
    val darkTheme: Int = R.style.darkTheme
    val dialogAnimation: Int = R.style.dialogAnimation
    val lightTheme: Int = R.style.lightTheme
}
