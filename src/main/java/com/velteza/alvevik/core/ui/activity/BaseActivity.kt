/*
 * Base activity that applies status and navigation bar colors in onCreate and again whenever a
 * fragment view is destroyed while fewer than two fragments of the activity's manager are visible.
 * Subclasses choose the colors by overriding the two getters, and a null color leaves that bar
 * unchanged. The fragment listener is registered in onCreate and removed in onDestroy.
 * isEdgeToEdge switches whether the window draws behind the system bars.
 */
package com.velteza.alvevik.core.ui.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velteza.alvevik.core.compose.color.ColorSource
import com.velteza.alvevik.core.ui.R

abstract class BaseActivity : AppCompatActivity {

    private val lastFragmentListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            val fragments = supportFragmentManager.fragments
            // Only top-level fragments are counted, although destroyed child fragment views also
            // reach this callback because registration is recursive.
            val visibleFragments = fragments.count { it.isVisible }
            // Zero or one visible fragment triggers a reset; two or more leave the current colors.
            if (visibleFragments < 2) {
                setSystemBarColors()
            }
        }
    }

    /**
     * A flag indicating whether the app is displayed on the entire screen.
     */
    open var isEdgeToEdge = false
        set(value) {
            field = value
            // The setter runs only on assignment, so the initial false never calls
            // setDecorFitsSystemWindows.
            if (value) {
                enableEdgeToEdge()
            } else {
                WindowCompat.setDecorFitsSystemWindows(window, true)
            }
        }

    private var statusBarColor: ColorSource.ResourceAttribute? = null

    private fun setSystemBarColors() {
        // A null from the getter or from resolving the color skips that bar.
        getStatusBarColor()?.getColor(this)?.let { color ->
            changeStatusBarColor(color, !isNightMode())
        }

        getNavigationBarColor()?.getColor(this)?.let { color ->
            changeNavigationBarColor(color, !isNightMode())
        }
    }

    /**
     * The field starts null, so by default the status bar keeps its color unless a subclass
     * overrides this.
     */
    open fun getStatusBarColor(): ColorSource.ResourceAttribute? = statusBarColor

    open fun getNavigationBarColor(): ColorSource.ResourceAttribute? =
        ColorSource.ResourceAttribute(R.attr.colorPrimary)

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true also delivers callbacks for fragments in nested child managers.
        supportFragmentManager.registerFragmentLifecycleCallbacks(lastFragmentListener, true)
        // Initial colors are applied here, and the listener handles later resets.
        setSystemBarColors()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registration in onCreate so the listener does not outlive the activity.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(lastFragmentListener)
    }
}
