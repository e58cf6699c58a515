package com.velteza.alvevik.core.compose.theme.color

import androidx.compose.ui.graphics.Color

/**
 * Literals are packed ARGB as 0xAARRGGBB. The leading byte is alpha, so 0xFF is fully opaque.
 */
object VelteZaLiteralColorValues {

    val PureWhite = Color(0xFFFFFFFFL)
    val PureBlack = Color(0xFF000000L)
    val Blue50 = Color(0xFFAFCDF4L)
    val LightBlue = Color(0xFF4285F4L)
    val DarkBlue = Color(0xFF3A75D7L)
    val Blue10 = Color(0xFF3461CBL)
    val BlueLink = Color(0xFF3E83F4L)
    /**
     * Alpha 0x80 is 128/255, about 50%, over the RGB of BlueLightV2.
     */
    val BlueLightV2Transparent50 = Color(0x8078A6E6L)
    val VeryLightBlue = Color(0xFF8DB9F2L)
    val DarkBlue900 = Color(0xFF1A244CL)
    val BlueLightV2 = Color(0xFF78A6E6L)
    val BlueAccent = Color(0xFF2E48B1L)
    val DeepNavyBlue = Color(0xFF253247L)
    /**
     * Low-alpha values fit in an Int and use the Int constructor. The bits are the same as the
     * Long form. Here alpha 0x08 is 8/255, about 3%.
     */
    val SemiTransparentBlack3 = Color(0x08000000)
    val SemiTransparentBlack6 = Color(0x0F000000)
    val SemiTransparentBlack12 = Color(0x1F000000)
    val SemiTransparentBlack24 = Color(0x3D000000)
    val SemiTransparentBlack37 = Color(0x5E000000)
    /**
     * Alpha 0x99 is 153/255, which is 60%. Likewise 0xB2 ≈ 70% and 0xDE ≈ 87%.
     */
    val SemiTransparentBlack60 = Color(0x99000000L)
    val SemiTransparentBlack70 = Color(0xB2000000L)
    val SemiTransparentBlack87 = Color(0xDE000000L)
    val SemiBlack = Color(0xff2e2e2e)
    val SemiTransparentWhite3 = Color(0x08FFFFFF)
    val SemiTransparentWhite6 = Color(0x0FFFFFFF)
    val SemiTransparentWhite9 = Color(0x17FFFFFF)
    val SemiTransparentWhite12 = Color(0x1FFFFFFF)
    val SemiTransparentWhite24 = Color(0x3DFFFFFF)
    val SemiTransparentWhite37 = Color(0x5EFFFFFF)
    val SemiTransparentWhite40 = Color(0x66FFFFFF)
    val SemiTransparentWhite60 = Color(0x99FFFFFFL)
    val SemiTransparentWhite70 = Color(0xB2FFFFFFL)
    val SemiTransparentWhite87 = Color(0xDEFFFFFFL)
    val GrayRoute = Color(0xFFAFAFAFL)
    val SubtleGray = Color(0xFFE0E0E0L)
    val LightGray = Color(0xFFD7D7D7L)
    val MediumGray = Color(0xFF5F6368L)
    val DarkGray = Color(0xFF666666L)
    val DeepGray = Color(0xFF282828L)
    val NearBlack = Color(0xFF1C1C1CL)
    val CharcoalGray = Color(0xFF2E3135L)
    val Green0 = Color(0xFF80BF00L)
    val Green10 = Color(0xFF5A8F00L)
    val Green20 = Color(0xFFA5D841L)
    val PaleGreen = Color(0xFFD0EACBL)
    val GreenDark = Color(0xFF00993FL)
    val Green_50 = Color(0xFF294C00L)
    val Red_10 = Color(0xFFBF4040L)
    val DarkRed = Color(0xFF9C3333L)
    val DarkRed30 = Color(0xFF3B2222L)
    val Red0 = Color(0xFFD64F4FL)
    val Red10 = Color(0xFFE26565L)
    val TextOnDarkRed = Color(0xFFEDD1D1L)
    val Orange = Color(0xFFFF6400L)
    val OrangeLight = Color(0xFFFF9429L)
    val VeryLightBlueTransparent3 = Color(0x082E48B1)
    /**
     * VeryLightBlue's RGB at alpha 0x0F, which is 15/255, about 6%.
     */
    val VeryLightBlueTransparent6 = Color(0x0F8DB9F2)
    val VeryLightBlueSurface = Color(0xFFE4EFFCL)
    val BackgroundSelectedLight = Color(0xFFF4F9FEL)
    val BackgroundSelectedDark = Color(0x17719DF6)
    val backgroundUnderlay = Color(0xFFF2F7FDL)
    val PaleBlue = Color(0xFFEBF1FAL)
    val VeryLightBluishGray = Color(0xFFF6F8FBL)
    val SpecialTip = Color(0xFFFFFBDAL)

    /**
     * With no L suffix, the literal is above Int range, so it is still read as a Long.
     */
    val DarkAmber = Color(0xFF462E00)

    val DestinationProgressCompleted = Color(0xFF688AAE)
    val DestinationProgressPending = Color(0xFF96C6FA)
    val BlueTextOnPrimary = Color(0xFF1A244C)
    val DarkMapBackground = Color(0xff1c232c)
    val BgOverlay = Color(0xFF3d3d3d)
    val BgSurfaceHighlightedDark = Color(0xFF343848)
}
