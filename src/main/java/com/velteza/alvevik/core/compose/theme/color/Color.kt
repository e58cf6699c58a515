package com.velteza.alvevik.core.compose.theme.color

/**
 * Palette for light mode. Arguments are named, so their order does not matter. A key added to
 * VelteZaColors must still be filled here and in DarkColorPalette, so both modes stay complete.
 */
val LightColorPalette = VelteZaColors(
    textPrimaryColor = VelteZaLiteralColorValues.pureWhite,
    textSecondaryColor = VelteZaLiteralColorValues.backgroundSelectedLight,
    textTertiaryColor = VelteZaLiteralColorValues.semiTransparentBlack60,
    textPlaceholderColor = VelteZaLiteralColorValues.semiTransparentBlack70,
    labelColor = VelteZaLiteralColorValues.semiTransparentBlack87,
    textLinkColor = VelteZaLiteralColorValues.pureWhite,
    iconColor = VelteZaLiteralColorValues.pureWhite,
    fillSecondaryColor = VelteZaLiteralColorValues.pureWhite,
    fillTertiaryColor = VelteZaLiteralColorValues.pureWhite,
    secondarySystemBackgroundColor =
    VelteZaLiteralColorValues.pureWhite,
    tertiarySystemBackgroundColor = VelteZaLiteralColorValues.pureWhite,
    systemGroupedBackgroundColor = VelteZaLiteralColorValues.pureWhite,
    linkColor = VelteZaLiteralColorValues.blueLink,
    systemGray = VelteZaLiteralColorValues.pureWhite,
    systemGreen = VelteZaLiteralColorValues.green10,
    systemFill = VelteZaLiteralColorValues.green0,
    blueAccentColor = VelteZaLiteralColorValues.blueAccent,
    systemRed = VelteZaLiteralColorValues.red0,
    systemRedGradient = VelteZaLiteralColorValues.red0,
    systemOrangeColor = VelteZaLiteralColorValues.orange,
    systemOrangeOverlayColor = VelteZaLiteralColorValues.orange.copy(alpha = 0.08f),
    systemRedOverlayColor = VelteZaLiteralColorValues.red0.copy(alpha = 0.16f),
    systemBackgroundOverlayColor = VelteZaLiteralColorValues.pureBlack.copy(alpha = 0.03f),
    systemBackgroundAccentColor =
    VelteZaLiteralColorValues.veryLightBlueTransparent3,
    systemBackgroundAccentColor1 =
    VelteZaLiteralColorValues.semiTransparentBlack3,
    systemBackgroundAccentColor2 =
    VelteZaLiteralColorValues.semiTransparentBlack6,
    systemBackgroundAccentColor3 =
    VelteZaLiteralColorValues.subtleGray,
    systemBackgroundAccentColor4 =
    VelteZaLiteralColorValues.semiTransparentBlack3,
    heavyTransparentGray =
    VelteZaLiteralColorValues.semiTransparentBlack12,
    systemBackgroundAccentColor5 =
    VelteZaLiteralColorValues.blue10,
    systemBackgroundAccentColor6 =
    VelteZaLiteralColorValues.red_10,
    overlayBgColor =
    VelteZaLiteralColorValues.backgroundUnderlay,
    overlayBgColor2 =
    VelteZaLiteralColorValues.semiTransparentBlack37,
    buttonDisabledGradient =
    VelteZaLiteralColorValues.veryLightBluishGray,
    specialTipViewGradient =
    VelteZaLiteralColorValues.specialTip,
    defaultColorPictonBlueGradient =
    VelteZaLiteralColorValues.pureWhite,
    defaultColorWhiteGradient =
    VelteZaLiteralColorValues.veryLightBlueSurface,
    changeColorWhiteGradient =
    VelteZaLiteralColorValues.blueLightV2,
    orangeColor = VelteZaLiteralColorValues.pureWhite,
    whiteColor = VelteZaLiteralColorValues.pureWhite,
    blackColor = VelteZaLiteralColorValues.pureWhite,
    changeColor = VelteZaLiteralColorValues.pureWhite,
    searchTextFieldGradient =
    VelteZaLiteralColorValues.paleBlue,
)

/**
 * Palette for dark mode. It is built once as a top-level value, like the light one. Every caller
 * shares the same instance instead of receiving a copy per call.
 */
val DarkColorPalette = VelteZaColors(
    textPrimaryColor = VelteZaLiteralColorValues.semiBlack,
    textSecondaryColor =
    VelteZaLiteralColorValues.backgroundSelectedDark,
    textTertiaryColor =
    VelteZaLiteralColorValues.semiTransparentWhite70,
    textPlaceholderColor =
    VelteZaLiteralColorValues.semiTransparentWhite87,
    labelColor = VelteZaLiteralColorValues.pureWhite,
    textLinkColor =
    VelteZaLiteralColorValues.semiTransparentWhite70,
    iconColor = VelteZaLiteralColorValues.pureWhite,
    fillSecondaryColor =
    VelteZaLiteralColorValues.green_50,
    fillTertiaryColor = VelteZaLiteralColorValues.pureWhite,
    secondarySystemBackgroundColor =
    VelteZaLiteralColorValues.textOnDarkRed,
    tertiarySystemBackgroundColor =
    VelteZaLiteralColorValues.pureWhite,
    systemGroupedBackgroundColor =
    VelteZaLiteralColorValues.pureWhite,
    linkColor = VelteZaLiteralColorValues.blueLink,
    systemGray = VelteZaLiteralColorValues.darkBlue900,
    systemGreen = VelteZaLiteralColorValues.green20,
    systemFill = VelteZaLiteralColorValues.green20,
    blueAccentColor = VelteZaLiteralColorValues.veryLightBlue,
    systemRed = VelteZaLiteralColorValues.red10,
    systemRedGradient = VelteZaLiteralColorValues.darkRed,
    systemOrangeColor = VelteZaLiteralColorValues.orangeLight,
    systemOrangeOverlayColor = VelteZaLiteralColorValues.orange.copy(alpha = 0.08f),
    systemRedOverlayColor = VelteZaLiteralColorValues.red0.copy(alpha = 0.16f),
    systemBackgroundOverlayColor = VelteZaLiteralColorValues.pureWhite.copy(alpha = 0.03f),
    systemBackgroundAccentColor =
    VelteZaLiteralColorValues.veryLightBlueTransparent6,
    systemBackgroundAccentColor1 =
    VelteZaLiteralColorValues.semiTransparentWhite3,
    systemBackgroundAccentColor2 =
    VelteZaLiteralColorValues.semiTransparentWhite9,
    systemBackgroundAccentColor3 =
    VelteZaLiteralColorValues.semiTransparentWhite24,
    systemBackgroundAccentColor4 =
    VelteZaLiteralColorValues.semiTransparentWhite3,
    heavyTransparentGray =
    VelteZaLiteralColorValues.semiTransparentWhite12,
    systemBackgroundAccentColor5 =
    VelteZaLiteralColorValues.blue50,
    systemBackgroundAccentColor6 =
    VelteZaLiteralColorValues.red_10,
    overlayBgColor =
    VelteZaLiteralColorValues.deepGray,
    overlayBgColor2 =
    VelteZaLiteralColorValues.semiTransparentWhite37,
    buttonDisabledGradient =
    VelteZaLiteralColorValues.deepGray,
    specialTipViewGradient =
    VelteZaLiteralColorValues.darkAmber,
    defaultColorPictonBlueGradient =
    VelteZaLiteralColorValues.semiBlack,
    defaultColorWhiteGradient =
    VelteZaLiteralColorValues.bgSurfaceHighlightedDark,
    changeColorWhiteGradient =
    VelteZaLiteralColorValues.blueLightV2Transparent50,
    orangeColor = VelteZaLiteralColorValues.deepNavyBlue,
    whiteColor = VelteZaLiteralColorValues.nearBlack,
    blackColor = VelteZaLiteralColorValues.bgOverlay,
    changeColor = VelteZaLiteralColorValues.darkRed30,
    searchTextFieldGradient =
    VelteZaLiteralColorValues.charcoalGray,
)

/**
 * Chooses one of the two prebuilt palettes. No colours are created per call, so calling it on
 * every recomposition allocates nothing new. The result depends only on the flag, and there is no
 * third or fallback palette.
 */
fun velteZaColorPalette(isDarkMode: Boolean): VelteZaColors =
    if (isDarkMode) {
        DarkColorPalette
    } else {
        LightColorPalette
    }
