/*
 * Base fragment that binds its view through the supplied factory and then sets the system bar
 * colors. Each bar uses the fragment's own color property when it is set, and otherwise falls back
 * to the hosting BaseActivity's color.
 */
package com.velteza.alvevik.core.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velteza.alvevik.core.compose.color.ColorSource
import com.velteza.alvevik.core.ui.R
import com.velteza.alvevik.core.ui.activity.BaseActivity

public abstract class BindingFragment<VB : ViewBinding>(
    @LayoutRes layoutResId: Int,
    bindingFactory: (View) -> VB
) : Fragment(layoutResId) {

    protected val binding: VB by viewBinding(bindingFactory)

    /**
     * Null by default, so the status bar takes the host activity's color unless a subclass
     * overrides this.
     */
    open val statusBarColor: ColorSource.ResourceAttribute? = null

    open val navigationBarColor: ColorSource.ResourceAttribute?
        get() = ColorSource.ResourceAttribute(R.attr.colorPrimary)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSystemBarColors()
    }

    protected fun binding(block: VB.() -> Unit) {
        binding.apply(block)
    }

    /**
     * The navigation color defaults to colorPrimary, so the activity fallback applies only when a
     * subclass returns null; a bar stays unchanged when no color results or the host isn't a
     * BaseActivity.
     */
    private fun setSystemBarColors() {
        (statusBarColor ?: (requireActivity() as? BaseActivity)?.getStatusBarColor())
            ?.getColor(requireContext())
            ?.let { changeStatusBarColor(it, isAppearanceLight = isNightMode().not()) }

        (navigationBarColor ?: (requireActivity() as? BaseActivity)?.getNavigationBarColor())
            ?.getColor(requireContext())
            ?.let { changeNavigationBarColor(it, isAppearanceLight = isNightMode().not()) }
    }
}
