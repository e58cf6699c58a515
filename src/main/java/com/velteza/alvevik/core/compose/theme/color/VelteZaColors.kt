/*
 * Groups the theme's color tokens into one immutable value, so a whole palette is built in a
 * single constructor call and passed around as a unit.
 */
package com.velteza.alvevik.core.compose.theme.color

import androidx.compose.ui.graphics.Color

/**
 * Every token except gradient1 must be supplied when constructing; gradient1 defaults to two
 * stops, pureBlack at alpha 0.7 followed by Color.Transparent. As a data class it gets generated
 * equals and copy, so two palettes compare field by field, including the gradient list, and copy
 * can change a few tokens while keeping the rest.
 */
data class VelteZaColors(
    val background: Color,
    val backgroundSelected: Color,
    val textSoft: Color,
    val textNormal: Color,
    val textHard: Color,
    val textIconOnDarkBackground: Color,
    val textOnPhoto: Color,
    val textOnAccentPositive: Color,
    val textOnAccentDanger: Color,
    val textOnAccentDangerDark: Color,
    val textOnAccentWarning: Color,
    val textOnSpecialDoneStep: Color,
    val textLink: Color,
    val textOnPrimary: Color,
    val textPositive: Color,
    val accentPositive: Color,
    val accentPrimary: Color,
    val accentDanger: Color,
    val accentDangerDark: Color,
    val accentWarning: Color,
    val modificatorWarning8: Color,
    val modificatorDanger16: Color,
    val modificator3: Color,
    val primaryAlpha3: Color,
    val strokeSoft: Color,
    val strokeNormal: Color,
    val strokeHard: Color,
    val disabledBackground: Color,
    val dragHandle: Color,
    val gradient1: List<Color> = listOf(
        VelteZaLiteralColorValues.pureBlack.copy(alpha = 0.7f),
        Color.Transparent,
    ),
    val primaryHover: Color,
    val wrongWayLine: Color,
    val backgroundUnderlay: Color,
    val textSofter: Color,
    val backgroundUnderlay2: Color,
    val specialTip: Color,
    val bgSurface: Color,
    val bgSurfaceHighlighted: Color,
    val specialDoneStep: Color,
    val placeHolderImgBg: Color,
    val navigationBarBackground: Color,
    val bgOverlay: Color,
    val dangerBackground: Color,
    val buttonNeutralBackground: Color,
)
