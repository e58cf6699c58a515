/*
 * Builds the theme's two complete colour sets and returns one of them according to a dark-mode
 * flag. Each set is a VelteZaColors instance whose slots are filled from the shared
 * VelteZaLiteralColorValues constants, and several constants are reused across slots. A few slots
 * are derived inline with copy(alpha = ...). Both sets are fixed top-level values, created once
 * when the file's properties are first accessed, and velteZaColorPalette only hands back one of
 * these existing instances. Some slots hold the same value in both modes, for example textLink,
 * textOnPhoto, wrongWayLine and the warning and danger modifiers, while most differ.
 */
package com.velteza.alvevik.core.compose.theme.color

/**
 * Palette for light mode. Arguments are named, so their order does not matter. A key added to
 * VelteZaColors must still be filled here and in DarkColorPalette, so both modes stay complete.
 */
val LightColorPalette = VelteZaColors(
    background = VelteZaLiteralColorValues.pureWhite,
    backgroundSelected = VelteZaLiteralColorValues.backgroundSelectedLight,
    textSoft = VelteZaLiteralColorValues.semiTransparentBlack60,
    textNormal = VelteZaLiteralColorValues.semiTransparentBlack70,
    textHard = VelteZaLiteralColorValues.semiTransparentBlack87,
    textIconOnDarkBackground = VelteZaLiteralColorValues.pureWhite,
    textOnPhoto = VelteZaLiteralColorValues.pureWhite,
    textOnAccentPositive = VelteZaLiteralColorValues.pureWhite,
    textOnAccentDanger = VelteZaLiteralColorValues.pureWhite,
    textOnAccentDangerDark =
    VelteZaLiteralColorValues.pureWhite,
    textOnAccentWarning = VelteZaLiteralColorValues.pureWhite,
    textOnSpecialDoneStep = VelteZaLiteralColorValues.pureWhite,
    textLink = VelteZaLiteralColorValues.blueLink,
    textOnPrimary = VelteZaLiteralColorValues.pureWhite,
    textPositive = VelteZaLiteralColorValues.green10,
    accentPositive = VelteZaLiteralColorValues.green0,
    accentPrimary = VelteZaLiteralColorValues.blueAccent,
    accentDanger = VelteZaLiteralColorValues.red0,
    accentDangerDark = VelteZaLiteralColorValues.red0,
    accentWarning = VelteZaLiteralColorValues.orange,
    modificatorWarning8 = VelteZaLiteralColorValues.orange.copy(alpha = 0.08f),
    modificatorDanger16 = VelteZaLiteralColorValues.red0.copy(alpha = 0.16f),
    modificator3 = VelteZaLiteralColorValues.pureBlack.copy(alpha = 0.03f),
    primaryAlpha3 =
    VelteZaLiteralColorValues.veryLightBlueTransparent3,
    strokeSoft =
    VelteZaLiteralColorValues.semiTransparentBlack3,
    strokeNormal =
    VelteZaLiteralColorValues.semiTransparentBlack6,
    strokeHard =
    VelteZaLiteralColorValues.subtleGray,
    disabledBackground =
    VelteZaLiteralColorValues.semiTransparentBlack3,
    dragHandle =
    VelteZaLiteralColorValues.semiTransparentBlack12,
    primaryHover =
    VelteZaLiteralColorValues.blue10,
    wrongWayLine =
    VelteZaLiteralColorValues.red_10,
    backgroundUnderlay =
    VelteZaLiteralColorValues.backgroundUnderlay,
    textSofter =
    VelteZaLiteralColorValues.semiTransparentBlack37,
    backgroundUnderlay2 =
    VelteZaLiteralColorValues.veryLightBluishGray,
    specialTip =
    VelteZaLiteralColorValues.specialTip,
    bgSurface =
    VelteZaLiteralColorValues.pureWhite,
    bgSurfaceHighlighted =
    VelteZaLiteralColorValues.veryLightBlueSurface,
    specialDoneStep =
    VelteZaLiteralColorValues.blueLightV2,
    placeHolderImgBg = VelteZaLiteralColorValues.pureWhite,
    navigationBarBackground = VelteZaLiteralColorValues.pureWhite,
    bgOverlay = VelteZaLiteralColorValues.pureWhite,
    dangerBackground = VelteZaLiteralColorValues.pureWhite,
    buttonNeutralBackground =
    VelteZaLiteralColorValues.paleBlue,
)

/**
 * This is the dark counterpart, filled with the same named arguments as the light set.
 * modificatorWarning8 and modificatorDanger16 reuse the light base colour and alpha unchanged.
 * modificator3 swaps pureBlack for pureWhite at the same 0.03 alpha, so it lightens a dark surface
 * by the amount the light version darkens a white one. copy keeps the base RGB and replaces only
 * the alpha, so changing orange or red0 also changes these modifiers in both sets. Here background
 * and bgSurface share semiBlack, and both underlay slots share deepGray.
 */
val DarkColorPalette = VelteZaColors(
    background = VelteZaLiteralColorValues.semiBlack,
    backgroundSelected =
    VelteZaLiteralColorValues.backgroundSelectedDark,
    textSoft =
    VelteZaLiteralColorValues.semiTransparentWhite70,
    textNormal =
    VelteZaLiteralColorValues.semiTransparentWhite87,
    textHard = VelteZaLiteralColorValues.pureWhite,
    textIconOnDarkBackground =
    VelteZaLiteralColorValues.semiTransparentWhite70,
    textOnPhoto = VelteZaLiteralColorValues.pureWhite,
    textOnAccentPositive =
    VelteZaLiteralColorValues.green_50,
    textOnAccentDanger = VelteZaLiteralColorValues.pureWhite,
    textOnAccentDangerDark =
    VelteZaLiteralColorValues.textOnDarkRed,
    textOnAccentWarning =
    VelteZaLiteralColorValues.pureWhite,
    textOnSpecialDoneStep =
    VelteZaLiteralColorValues.pureWhite,
    textLink = VelteZaLiteralColorValues.blueLink,
    textOnPrimary = VelteZaLiteralColorValues.darkBlue900,
    textPositive = VelteZaLiteralColorValues.green20,
    accentPositive = VelteZaLiteralColorValues.green20,
    accentPrimary = VelteZaLiteralColorValues.veryLightBlue,
    accentDanger = VelteZaLiteralColorValues.red10,
    accentDangerDark = VelteZaLiteralColorValues.darkRed,
    accentWarning = VelteZaLiteralColorValues.orangeLight,
    modificatorWarning8 = VelteZaLiteralColorValues.orange.copy(alpha = 0.08f),
    modificatorDanger16 = VelteZaLiteralColorValues.red0.copy(alpha = 0.16f),
    modificator3 = VelteZaLiteralColorValues.pureWhite.copy(alpha = 0.03f),
    primaryAlpha3 =
    VelteZaLiteralColorValues.veryLightBlueTransparent6,
    strokeSoft =
    VelteZaLiteralColorValues.semiTransparentWhite3,
    strokeNormal =
    VelteZaLiteralColorValues.semiTransparentWhite9,
    strokeHard =
    VelteZaLiteralColorValues.semiTransparentWhite24,
    disabledBackground =
    VelteZaLiteralColorValues.semiTransparentWhite3,
    dragHandle =
    VelteZaLiteralColorValues.semiTransparentWhite12,
    primaryHover =
    VelteZaLiteralColorValues.blue50,
    wrongWayLine =
    VelteZaLiteralColorValues.red_10,
    backgroundUnderlay =
    VelteZaLiteralColorValues.deepGray,
    textSofter =
    VelteZaLiteralColorValues.semiTransparentWhite37,
    backgroundUnderlay2 =
    VelteZaLiteralColorValues.deepGray,
    specialTip =
    VelteZaLiteralColorValues.darkAmber,
    bgSurface =
    VelteZaLiteralColorValues.semiBlack,
    bgSurfaceHighlighted =
    VelteZaLiteralColorValues.bgSurfaceHighlightedDark,
    specialDoneStep =
    VelteZaLiteralColorValues.blueLightV2Transparent50,
    placeHolderImgBg = VelteZaLiteralColorValues.deepNavyBlue,
    navigationBarBackground = VelteZaLiteralColorValues.nearBlack,
    bgOverlay = VelteZaLiteralColorValues.bgOverlay,
    dangerBackground = VelteZaLiteralColorValues.darkRed30,
    buttonNeutralBackground =
    VelteZaLiteralColorValues.charcoalGray,
)

/**
 * The caller supplies the mode, and the function reads no state of its own. Because it returns the
 * existing top-level objects, repeated calls with the same flag give the very same instance.
 */
fun velteZaColorPalette(isDarkMode: Boolean): VelteZaColors =
    if (isDarkMode) {
        // true selects the dark set, where, for example, textHard resolves to pureWhite.
        DarkColorPalette
    } else {
        // false selects the light set, where textHard resolves to semiTransparentBlack87.
        LightColorPalette
    }
