/*
 * Holds the app's fixed colors as Compose Color constants built from packed ARGB hex literals,
 * where the top byte is alpha and the next three bytes are red, green and blue. The object carries
 * no behaviour and no mutable state. As a Kotlin object it is created once, on first access, and
 * every reader shares the same values.
 */
package com.velteza.alvevik.core.compose.theme.color

import androidx.compose.ui.graphics.Color

object VelteZaLiteralColorValues {

    val pureWhite = Color(0xFFFFFFFFL)
    val pureBlack = Color(0xFF000000L)
    val blue50 = Color(0xFFAFCDF4L)
    val lightBlue = Color(0xFF4285F4L)
    val darkBlue = Color(0xFF3A75D7L)
    val blue10 = Color(0xFF3461CBL)
    val blueLink = Color(0xFF3E83F4L)
    /**
     * Alpha 0x80 is 128 of 255, about 50%, over the same RGB 78A6E6 that blueLightV2 uses opaque.
     */
    val blueLightV2Transparent50 = Color(0x8078A6E6L)
    val veryLightBlue = Color(0xFF8DB9F2L)
    /**
     * Holds the same value as blueTextOnPrimary.
     */
    val darkBlue900 = Color(0xFF1A244CL)
    val blueLightV2 = Color(0xFF78A6E6L)
    val blueAccent = Color(0xFF2E48B1L)
    val deepNavyBlue = Color(0xFF253247L)
    /**
     * In the semiTransparent series the number in the name is the alpha percentage: here 0x08 is 8
     * of 255, about 3%.
     */
    val semiTransparentBlack3 = Color(0x08000000)
    val semiTransparentBlack6 = Color(0x0F000000)
    val semiTransparentBlack12 = Color(0x1F000000)
    val semiTransparentBlack24 = Color(0x3D000000)
    val semiTransparentBlack37 = Color(0x5E000000)
    /**
     * 0x99 is 153 of 255, which is exactly 60%.
     */
    val semiTransparentBlack60 = Color(0x99000000L)
    val semiTransparentBlack70 = Color(0xB2000000L)
    val semiTransparentBlack87 = Color(0xDE000000L)
    val semiBlack = Color(0xff2e2e2e)
    /**
     * The white series reuses the black series' alpha bytes and adds two steps the black series
     * lacks: 0x17 (about 9%) and 0x66 (40%).
     */
    val semiTransparentWhite3 = Color(0x08FFFFFF)
    val semiTransparentWhite6 = Color(0x0FFFFFFF)
    val semiTransparentWhite9 = Color(0x17FFFFFF)
    val semiTransparentWhite12 = Color(0x1FFFFFFF)
    val semiTransparentWhite24 = Color(0x3DFFFFFF)
    val semiTransparentWhite37 = Color(0x5EFFFFFF)
    val semiTransparentWhite40 = Color(0x66FFFFFF)
    val semiTransparentWhite60 = Color(0x99FFFFFFL)
    val semiTransparentWhite70 = Color(0xB2FFFFFFL)
    val semiTransparentWhite87 = Color(0xDEFFFFFFL)
    val grayRoute = Color(0xFFAFAFAFL)
    val subtleGray = Color(0xFFE0E0E0L)
    val lightGray = Color(0xFFD7D7D7L)
    val mediumGray = Color(0xFF5F6368L)
    val darkGray = Color(0xFF666666L)
    val deepGray = Color(0xFF282828L)
    val nearBlack = Color(0xFF1C1C1CL)
    val charcoalGray = Color(0xFF2E3135L)
    val green0 = Color(0xFF80BF00L)
    val green10 = Color(0xFF5A8F00L)
    val green20 = Color(0xFFA5D841L)
    val paleGreen = Color(0xFFD0EACBL)
    val greenDark = Color(0xFF00993FL)
    val green_50 = Color(0xFF294C00L)
    val red_10 = Color(0xFFBF4040L)
    val darkRed = Color(0xFF9C3333L)
    val darkRed30 = Color(0xFF3B2222L)
    val red0 = Color(0xFFD64F4FL)
    val red10 = Color(0xFFE26565L)
    val textOnDarkRed = Color(0xFFEDD1D1L)
    val orange = Color(0xFFFF6400L)
    val orangeLight = Color(0xFFFF9429L)
    val veryLightBlueTransparent3 = Color(0x082E48B1)
    /**
     * Alpha 0x0F is 15 of 255, about 6%, over veryLightBlue's RGB 8DB9F2.
     */
    val veryLightBlueTransparent6 = Color(0x0F8DB9F2)
    val veryLightBlueSurface = Color(0xFFE4EFFCL)
    val backgroundSelectedLight = Color(0xFFF4F9FEL)
    /**
     * Unlike backgroundSelectedLight this is translucent, with alpha 0x17, about 9%.
     */
    val backgroundSelectedDark = Color(0x17719DF6)
    val backgroundUnderlay = Color(0xFFF2F7FDL)
    val paleBlue = Color(0xFFEBF1FAL)
    val veryLightBluishGray = Color(0xFFF6F8FBL)
    val specialTip = Color(0xFFFFFBDAL)

    val darkAmber = Color(0xFF462E00)

    val destinationProgressCompleted = Color(0xFF688AAE)
    val destinationProgressPending = Color(0xFF96C6FA)
    val blueTextOnPrimary = Color(0xFF1A244C)
    val darkMapBackground = Color(0xff1c232c)
    val bgOverlay = Color(0xFF3d3d3d)
    val bgSurfaceHighlightedDark = Color(0xFF343848)
}
