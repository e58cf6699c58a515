/*
 * Decides whether the system uses gesture navigation and picks navigation bar colors and padding
 * from that. Gesture navigation is detected when the bottom system-gesture inset is set but the
 * bottom tappable inset is not. The View path reads root window insets, while the Compose path
 * reads WindowInsets at the current density. Both Window helpers overwrite navigationBarColor and
 * contrast enforcement on every call.
 */
package com.velteza.alvevik.core.compose.utils

import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemGestures
import androidx.compose.foundation.layout.tappableElement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun Window.applyGestureAwareNavigationBarColor(
    color: Int,
    enforceContrastForTranslucentColor: Boolean = false
) {
    val gestureNavigation = isGestureNavigation(decorView)
    // Under gesture navigation the passed color is ignored and the bar is made transparent.
    navigationBarColor = if (gestureNavigation) Color.TRANSPARENT else color
    // Contrast is enforced only with button navigation, only when requested, and only for a
    // translucent color. For example, 0x80FFFFFF (alpha 128) qualifies, while 0xFFFFFFFF does not.
    isNavigationBarContrastEnforced =
        !gestureNavigation && enforceContrastForTranslucentColor && Color.alpha(color) < 255
}

/**
 * This never turns transparent on its own: it chooses one of the two caller colors and always
 * disables contrast enforcement.
 */
fun Window.applySolidNavigationBarColor(buttonColor: Int, gestureColor: Int) {
    navigationBarColor =
        if (isGestureNavigation(decorView)) gestureColor else buttonColor
    isNavigationBarContrastEnforced = false
}

/**
 * This is the exact inverse of buttonNavigationBarsPadding, so chaining both on one modifier pads
 * exactly once.
 */
@Composable
fun Modifier.gestureNavigationBarsPadding(): Modifier =
    if (isGestureNavigationCompose()) navigationBarsPadding() else this

@Composable
fun Modifier.buttonNavigationBarsPadding(): Modifier =
    if (!isGestureNavigationCompose()) navigationBarsPadding() else this

/**
 * Gesture navigation means system gestures reserve a bottom inset while no tappable element
 * does. With no root insets, such as a view not yet attached, this returns false and button
 * navigation is assumed.
 */
fun isGestureNavigation(view: View): Boolean {
    val rootInsets = ViewCompat.getRootWindowInsets(view) ?: return false
    val systemGestures = rootInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
    val tappableElement = rootInsets.getInsets(WindowInsetsCompat.Type.tappableElement())
    // For example, a bottom gesture inset of 48 with a tappable inset of 0 gives true, while a
    // tappable inset of 48 gives false.
    return systemGestures.bottom > 0 && tappableElement.bottom == 0
}

@Composable
internal fun isGestureNavigationCompose(): Boolean {
    val density = LocalDensity.current
    // Both insets are read in pixels at the current density and checked with the same test as
    // isGestureNavigation.
    val systemGestures = WindowInsets.systemGestures.getBottom(density)
    val tappableElement = WindowInsets.tappableElement.getBottom(density)
    return systemGestures > 0 && tappableElement == 0
}
