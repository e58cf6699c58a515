package navigation.topbar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Linear gradient across the whole area at a given angle. With [useAsCssAngle] the angle reads as
 * in CSS (0 points up, turning clockwise); otherwise 0 points right, turning counter-clockwise.
 * Like CSS, the gradient line runs through the centre and is just long enough for the corners to
 * take the first and last colour.
 */
class AngledLinearGradient(
    private val colors: List<Color>,
    private val stops: List<Float>? = null,
    private val tileMode: TileMode = TileMode.Clamp,
    angleInDegrees: Float = 0f,
    useAsCssAngle: Boolean = false,
) : ShaderBrush() {
    private val cssAngle = Math.toRadians((if (useAsCssAngle) angleInDegrees else 90f - angleInDegrees).toDouble())

    override fun createShader(size: Size): Shader {
        // Direction of the gradient in screen coordinates (y grows downwards)
        val dx = sin(cssAngle).toFloat()
        val dy = -cos(cssAngle).toFloat()
        val halfLength = (abs(size.width * dx) + abs(size.height * dy)) / 2f
        val center = Offset(size.width / 2f, size.height / 2f)
        val half = Offset(dx * halfLength, dy * halfLength)
        return LinearGradientShader(center - half, center + half, colors, stops, tileMode)
    }
}
