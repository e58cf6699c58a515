package com.velteza.alvevik.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports soft keyboard visibility changes of [rootView]'s window while the owner is resumed:
 * [onKeyboardChanged] gets whether the keyboard is open and the height it covers. More than 15% of
 * the root view hidden below the visible frame counts as the keyboard being open.
 */
class KeyboardEventListener(
    private val rootView: View,
    private val onKeyboardChanged: (isKeyboardVisible: Boolean, keyboardHeight: Int) -> Unit,
) : DefaultLifecycleObserver {

    private var isKeyboardVisible: Boolean? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = rootView.rootView.height
        val keyboardHeight = screenHeight - visibleFrame.bottom
        val visible = keyboardHeight > screenHeight * 0.15
        if (visible != isKeyboardVisible) {
            isKeyboardVisible = visible
            onKeyboardChanged(visible, if (visible) keyboardHeight else 0)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onPause(owner: LifecycleOwner) {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        isKeyboardVisible = null
    }
}
