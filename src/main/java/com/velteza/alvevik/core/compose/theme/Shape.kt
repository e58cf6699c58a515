/*
 * Holds the app's one set of rounded corner shapes, with radii from 2 dp to 32 dp, published
 * through a public getter.
 */
package com.velteza.alvevik.core.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.dp

internal val VelteZaAppShapes = VelteZaShape(
    ultraSmall = RoundedCornerShape(2.dp),
    extraSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(6.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(24.dp),
    extraLarge = RoundedCornerShape(32.dp)
)

/**
 * Each read returns the same shared instance; JvmName sets the getter name seen from Java.
 */
@Stable
@get:JvmName("velteZaAppShapes")
val velteZaAppShapes: VelteZaShape
    get() = VelteZaAppShapes
