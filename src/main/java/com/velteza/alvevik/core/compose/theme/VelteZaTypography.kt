package com.velteza.alvevik.core.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * Collection of text styles used in the application.
 * */
@Immutable
class VelteZaTypography(
    val text40Regular: TextStyle,
    val text32SemiBold: TextStyle,
    val text32Regular: TextStyle,
    val text28Bold: TextStyle,
    val text28Regular: TextStyle,
    val text26Bold: TextStyle,
    val text24Bold: TextStyle,
    val text24Light: TextStyle,
    val text24SemiBold: TextStyle,
    val text24Regular: TextStyle,
    val text22Regular: TextStyle,
    val text20Regular: TextStyle,
    val text20SemiBold: TextStyle,
    val text20Bold: TextStyle,
    val text18SemiBold: TextStyle,
    val text18Regular: TextStyle,
    val text16Regular: TextStyle,
    val text16_2_Regular: TextStyle,
    val text16SemiBold: TextStyle,
    val text14Regular: TextStyle,
    val text14SemiBold: TextStyle,
    val text12Regular: TextStyle,
    val text12Bold: TextStyle,
    val text12SemiBold: TextStyle,
    val text11Regular: TextStyle,
)
