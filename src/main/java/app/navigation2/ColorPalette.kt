/*
 * Defines the app's shared colors as packed ARGB integers, parsed from hex strings when this
 * file's properties are initialized, plus the platform's fully transparent color.
 */
package app.navigation2

import android.graphics.Color

val blue = Color.parseColor("#3E83F4")
val darkBlue = Color.parseColor("#0C50C0")
val cyan = Color.parseColor("#3EA7F4")
val teal = Color.parseColor("#0768AF")
val gray = Color.parseColor("#AFAFAF")
val darkGray = Color.parseColor("#808080")
val red = Color.parseColor("#D64F4F")
val darkRed = Color.parseColor("#BF4040")
val transparent = Color.TRANSPARENT
val brightBlue = Color.parseColor("#4597FD")
val navyBlue = Color.parseColor("#214278")
val skyBlue = Color.parseColor("#65BEFF")
val slate = Color.parseColor("#1F4E71")
val mediumGray = Color.parseColor("#888888")
val charcoal = Color.parseColor("#4B4B4B")
val coral = Color.parseColor("#EC6262")
val maroon = Color.parseColor("#5E2F2F")
