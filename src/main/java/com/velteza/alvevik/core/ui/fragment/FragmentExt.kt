/*
 * Fragment-side wrappers that pass bar tinting on to the host activity's extensions, which are
 * imported under aliases so the same names can be used here.
 */
package com.velteza.alvevik.core.ui.fragment

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.velteza.alvevik.core.ui.activity.changeNavigationBarColor as changeActivityNavigationBarColor
import com.velteza.alvevik.core.ui.activity.changeStatusBarColor as changeActivityStatusBarColor

public fun Fragment.changeNavigationBarColor(
    @ColorInt color: Int,
    isAppearanceLight: Boolean = isNightMode().not()
) {
    // Does nothing while detached or viewless; isAdded guarantees an activity, so requireActivity
    // won't throw.
    if (view != null && isAdded) {
        requireActivity().changeActivityNavigationBarColor(color, isAppearanceLight)
    }
}

public fun Fragment.changeStatusBarColor(
    @ColorInt color: Int,
    isAppearanceLight: Boolean = true
) {
    if (view != null && isAdded) {
        requireActivity().changeActivityStatusBarColor(color, isAppearanceLight)
    }
}

/**
 * Only an explicit MODE_NIGHT_YES default counts as night; follow-system and the other modes
 * return false.
 */
public fun isNightMode(): Boolean =
    AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
