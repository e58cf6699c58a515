/*
 * Adapts one set of back-gesture hooks to two callback APIs: it owns an OnBackPressedCallback and
 * a NavigationEventHandler, and each forwards start, progress, cancel and completion to the open
 * methods here. Subclasses must implement onBackPressed and may override the other hooks.
 * BackDispatcherWrapper registers only one of the two callbacks. setEnabled updates both callbacks
 * together, so their enabled state stays in step whichever one is in use.
 */
package app.back

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.navigationevent.NavigationEvent
import androidx.navigationevent.NavigationEventHandler
import androidx.navigationevent.NavigationEventInfo

public abstract class BackHandler(
    private val info: NavigationEventInfo
) {

    /**
     * Created disabled, so the handler ignores back until setEnabled(true) is called.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackCancelled() = onBackCancelled()
        override fun handleOnBackProgressed(backEvent: BackEventCompat) = onBackProgressed(backEvent)
        override fun handleOnBackStarted(backEvent: BackEventCompat) = onBackStarted(backEvent)
        override fun handleOnBackPressed() = onBackPressed()
    }

    private val navigationCallback: NavigationEventHandler<NavigationEventInfo> = object : NavigationEventHandler<NavigationEventInfo>(info, false) {
        override fun onBackCancelled() = this@BackHandler.onBackCancelled()
        // NavigationEvent fields are copied into a BackEventCompat, so subclasses see one event
        // type from either source.
        override fun onBackProgressed(event: NavigationEvent) = this@BackHandler.onBackProgressed(BackEventCompat(event.touchX, event.touchY, event.progress, event.swipeEdge, event.frameTimeMillis))
        // Completing the gesture is reported as onBackPressed.
        override fun onBackCompleted() = onBackPressed()
        override fun onBackStarted(event: NavigationEvent) = this@BackHandler.onBackStarted(BackEventCompat(event.touchX, event.touchY, event.progress, event.swipeEdge, event.frameTimeMillis))
    }

    internal fun getOnBackPressedCallback(): OnBackPressedCallback = onBackPressedCallback

    internal fun getNavigationCallback(): NavigationEventHandler<NavigationEventInfo> = navigationCallback

    public open fun onBackStarted(event: BackEventCompat) {
        /* no-op */
    }

    public open fun onBackProgressed(event: BackEventCompat) {
        /* no-op */
    }

    public abstract fun onBackPressed()

    public open fun onBackCancelled() {
        /* no-op */
    }

    public open fun isEnabled(): Boolean {
        // True only when both callbacks are enabled.
        return onBackPressedCallback.isEnabled && navigationCallback.isBackEnabled
    }

    public open fun setEnabled(value: Boolean) {
        onBackPressedCallback.isEnabled = value
        navigationCallback.isBackEnabled = value
    }
}
