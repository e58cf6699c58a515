/*
 * Starts and finishes flows on a fragment manager's back stack. Each flow's qualified class name
 * is its back stack entry name, so finishFlow can pop back to it.
 */
package com.velteza.alvevik.core.navigation.extensions

import androidx.fragment.app.FragmentManager
import com.velteza.alvevik.core.navigation.BaseFlowFragment

inline fun <reified T : BaseFlowFragment> FragmentManager.finishFlow(
    action: () -> Unit = {}
) {
    // POP_BACK_STACK_INCLUSIVE also removes the flow's own entry. The pop is asynchronous, so
    // action runs before it takes effect.
    popBackStack(
        T::class.qualifiedName,
        FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
    action()
}

fun FragmentManager.startFlow(
    containerId: Int,
    fragment: BaseFlowFragment,
    addToBackStack: Boolean = true,
    setPrimary: Boolean = true,
    replace: Boolean = true
) {
    with(beginTransaction()) {
        setReorderingAllowed(true)
        if (replace) {
            replace(containerId, fragment)
        } else {
            add(containerId, fragment)
        }
        if (setPrimary) {
            setPrimaryNavigationFragment(fragment)
        }
        if (addToBackStack) {
            addToBackStack(fragment::class.qualifiedName)
        }
        commit()
    }
}

fun FragmentManager.lastFragment() = fragments.last()
