/*
 * Defines the app's one set of dimension values and exposes it through a public getter, so other
 * code reads the internal instance only through velteZaAppDimens.
 */
package com.velteza.alvevik.core.compose.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.dp

internal val VelteZaAppDimens = VelteZaDimens(
    buttonHeight = 48.dp,
    toolbarHeight = 72.dp,
    iconSizeSmall = 20.dp,
    iconSizeNormal = 24.dp,
    extraSmallSpacing = 4.dp,
    smallSpacing = 8.dp,
    mediumSpacing = 12.dp,
    largeSpacing = 16.dp,
    extraLargeSpacing = 20.dp,
    bottomSheetRadius = 8.dp,
    expandedHeaderHeight = 204.dp
)

/**
 * Each read returns the same shared instance; JvmName sets the getter name seen from Java.
 */
@Stable
@get:JvmName("velteZaAppDimens")
val velteZaAppDimens: VelteZaDimens
    get() = VelteZaAppDimens
