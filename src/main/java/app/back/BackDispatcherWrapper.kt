/*
 * Routes a BackHandler to exactly one back dispatcher, using NavigationEventDispatcher when it is
 * set and OnBackPressedDispatcher otherwise. The init check guarantees at least one exists, so the
 * error branches cannot be reached. Unregister removes the callback for the same branch that
 * register picked, because both fields are fixed at construction.
 */
package app.back

import androidx.activity.OnBackPressedDispatcher
import androidx.navigationevent.NavigationEventDispatcher

internal class BackDispatcherWrapper(
    private val navigationEventDispatcher: NavigationEventDispatcher?,
    private val onBackPressedDispatcher: OnBackPressedDispatcher?
) {

    init {
        require(navigationEventDispatcher != null || onBackPressedDispatcher != null) {
            "At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null."
        }
    }

    internal fun register(handler: BackHandler) {
        if (navigationEventDispatcher != null) {
            navigationEventDispatcher.addHandler(handler.getNavigationCallback())
        } else if (onBackPressedDispatcher != null) {
            onBackPressedDispatcher.addCallback(handler.getOnBackPressedCallback())
        } else {
            error("Unreachable")
        }
    }

    internal fun unregister(handler: BackHandler) {
        if (navigationEventDispatcher != null) {
            handler.getNavigationCallback().remove()
        } else if (onBackPressedDispatcher != null) {
            handler.getOnBackPressedCallback().remove()
        } else {
            error("Unreachable")
        }
    }
}
