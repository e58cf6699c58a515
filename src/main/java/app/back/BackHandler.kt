package app.back

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import b4.b_2
import b4.e_2
import b4.g_2

public abstract class BackHandler(
    private val info: g_2
) {

    /**
     * OnBackPressedCallback(false) starts disabled, so nothing is intercepted until
     * setEnabled(true) is called.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackCancelled() = onBackCancelled()
        override fun handleOnBackProgressed(backEvent: BackEventCompat) = onBackProgressed(backEvent)
        override fun handleOnBackStarted(backEvent: BackEventCompat) = onBackStarted(backEvent)
        override fun handleOnBackPressed() = onBackPressed()
    }

    /**
     * Forwards the same four events to the same hooks, so subclasses handle back once, whichever
     * dispatcher delivers it.
     */
    private val navigationCallback: e_2<g_2> = object : e_2<g_2>(info, false) {
        override fun p() = onBackCancelled()
        override fun r(event: b_2) = onBackProgressed(BackEventCompat(event))
        override fun q() = onBackPressed()
        override fun s(event: b_2) = onBackStarted(BackEventCompat(event))
    }

    internal fun getOnBackPressedCallback(): OnBackPressedCallback = onBackPressedCallback

    internal fun getNavigationCallback(): e_2<g_2> = navigationCallback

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

    /**
     * This is true only when both callbacks are enabled.
     */
    public open fun isEnabled(): Boolean {
        return onBackPressedCallback.isEnabled && navigationCallback.n()
    }

    /**
     * Both callbacks are kept in step, because BackDispatcherWrapper registers only one of them.
     */
    public open fun setEnabled(value: Boolean) {
        onBackPressedCallback.isEnabled = value
        navigationCallback.y(value)
    }
}
