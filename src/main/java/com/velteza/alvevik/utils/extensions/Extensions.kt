/*
 * Top-level helpers shared by the app: styling and checking strings, converting dp and sp to
 * pixels, observing one-shot LiveData events, reading a barcode from an order's custom data,
 * setting up maps and marker bitmaps, blending colors, building animators and emitting timed
 * ticks. The functions keep no shared state. Only setMapType reads a stored preference, through
 * AppGeneralDataUtil, and each caller combines the rest as needed.
 */
package com.velteza.alvevik.utils.extensions

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.gson.JsonNull
import com.velteza.alvevik.R
import com.velteza.alvevik.ui.helpers.CustomTypefaceSpan
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.SingleEvent
import com.velteza.alvevik.ws.request.OrderRequestResponseData

import kotlin.time.Duration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

fun String.highlightSubstrings(
    context: Context,
    highlightFont: Int = R.font.product_sans_bold,
    vararg substrings: String
): SpannableString {
    val spannableString = SpannableString(this)
    val typeface = ResourcesCompat.getFont(context, highlightFont)
    for (substring in substrings) {
        // Only the first occurrence of each substring is styled. The typeface is forced non-null
        // only when a match is found, so a missing font throws only if something matches.
        val startIndex = this.indexOf(substring)
        val endIndex = startIndex + substring.length
        if (startIndex != -1) {
            spannableString.setSpan(
                CustomTypefaceSpan(typeface!!),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return spannableString
}

/**
 * Uses the system display metrics rather than a context's, e.g. 16.dp at density 2.0 gives 32f.
 */
val Number.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

val Number.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * A null or empty input fails before the matcher runs, so the !! cannot throw.
 */
fun isValidEmail(email: CharSequence?) =
    !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email!!).matches()

fun String?.isValidPhoneNumber(): Boolean {
    // A null input becomes an empty string and fails. Trim removes only outer spaces, so "+12345"
    // passes but "12 34" fails.
    val input = this?.trim()?:""

    val isValid: Boolean = Regex("^[+]?[0-9]{3,20}$").matches(input)
    return isValid
}

fun String?.isNotNullOrBlank(): Boolean {
    // Also treats the literal text "null" as absent, matching case exactly.
    return this != null && this.isNotBlank() && this != "null"
}

fun Double.formatCompact(): String {
    // A whole number drops its fraction, so 5.0 gives "5", while 5.25 keeps toString's "5.25".
    return if (this % 1.0 == 0.0) {
        String.format("%.0f", this)
    } else {
        this.toString()
    }
}
fun AppCompatActivity.getCurrentFragment(containerId: Int): Fragment? {
    // Returns the first child fragment of whatever is hosted in containerId, or null if either is
    // missing.
    return this.supportFragmentManager.findFragmentById(containerId)?.childFragmentManager?.fragments?.getOrNull(0)
}


fun <T> LiveData<SingleEvent<T>>.observeEvent(
    owner: LifecycleOwner,
    onEventUnhandledContent: (T) -> Unit
) {
    // The callback runs only when getContentIfNotHandled yields non-null content.
    observe(owner,
        Observer { it?.getContentIfNotHandled()?.let(onEventUnhandledContent) })
}

fun String.escapeCharactersRemoved(): String {
    // The replacements run in sequence, and each works on the previous result.
    return this
        .replace("\\\\", "\\")
        .replace("\\'", "'")
        .replace("\\\"", "\"")
}

/**
 * Sets the JVM getter name for this extension property.
 */
@get:JvmName("extractBarcodeFromCustomData")
val OrderRequestResponseData.barcode: String?
    get() {
        val customDataJsonElement = this.customDataJsonElement
        return when {
            // OBJECT form: {"BARCODE":"value"}
            customDataJsonElement?.isJsonObject == true -> {
                // The first key equal to BARCODE, ignoring case, wins, so {"barcode":"123"} gives
                // "123". An explicit null value gives null.
                customDataJsonElement.asJsonObject
                    ?.keySet()
                    ?.firstOrNull { it.equals("BARCODE", ignoreCase = true) }
                    ?.takeIf { customDataJsonElement.asJsonObject?.get(it) !is JsonNull }
                    ?.let { key -> customDataJsonElement.asJsonObject?.getAsJsonPrimitive(key)?.asString }
            }
            // LIST form: [{"key":"BARCODE","value":"value"}]
            customDataJsonElement?.isJsonArray == true -> {
                // The first object whose "key" matches BARCODE, ignoring case, supplies its
                // "value".
                customDataJsonElement.asJsonArray
                    .firstOrNull { it.isJsonObject && it.asJsonObject.get("key")
                        ?.asString?.equals("BARCODE", ignoreCase = true) == true }
                    ?.asJsonObject
                    ?.get("value")
                    ?.takeIf { !it.isJsonNull }  // skip JsonNull values
                    ?.asString
            }
            else -> null
        }
    }

fun String.ensurePrefix(prefix: String): String {
    // The prefix is added at most once, so "+" on "30" gives "+30", and "+30" is unchanged.
    return if (this.startsWith(prefix)) {
        this
    } else {
        "$prefix$this"
    }
}

fun String.splitIntoTwoParts(separator: String): Pair<String, String> {
    // Only the first separator splits, so "a:b:c" gives ("a", "b:c").
    val firstSeparatorIndex = indexOf(separator)

    // The second part starts right after the separator, so "a:b" gives ("a", "b"), while
    // "ab:" with the separator last gives ("ab:", "").
    return if (firstSeparatorIndex == -1 || firstSeparatorIndex > length - separator.length - 1) {
        // Without a separator the whole string comes back, e.g. "abc" gives ("abc", "").
        Pair(this, "")
    } else {
        val firstPart = substring(0, indexOf(separator))
        val secondPart = substring(firstSeparatorIndex + separator.length, this.length)
        Pair(firstPart, secondPart)
    }
}

fun String?.takeIfNotNullOrEmpty(): String {
    // Compares the lowercased text, so "NULL" and "Null" also give an empty string, as do blank
    // strings.
    return this.takeIf { it != null && it.isNotBlank() && it.lowercase() != "null" } ?: ""
}

fun String?.takeIfNotNullOrZero(): String {
    // Only the exact text "0" is dropped; "00" or "0.0" pass through.
    return this.takeIfNotNullOrEmpty().takeIf { it != "0" } ?: ""
}

fun getValueAnimator(
    forward: Boolean = true, duration: Long, interpolator: TimeInterpolator, updateListener:
    (progress: Float) -> Unit
): ValueAnimator {
    // Reversing only swaps the endpoints, so the listener still gets values between 0 and 1,
    // running from 1 down to 0.
    val animator =
        if (forward) ValueAnimator.ofFloat(0f, 1f)
        else ValueAnimator.ofFloat(1f, 0f)

    // ofFloat makes animatedValue a Float, which the cast relies on.
    animator.addUpdateListener {
        updateListener(it.animatedValue as Float)
    }
    animator.duration = duration
    animator.interpolator = interpolator
    // The animator is returned unstarted, so the caller must call start().
    return animator
}


fun Context.bitmapDescriptorFromVector(vectorResId: Int): BitmapDescriptor {
    // The drawable is forced non-null. Bounds are set to its intrinsic size before drawing, so the
    // vector fills the bitmap exactly.
    return ContextCompat.getDrawable(
        this,
        vectorResId
    )!!.run {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val bitmap: Bitmap =
            Bitmap.createBitmap(
                intrinsicWidth,
                intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}

fun GoogleMap?.setMapType() {
    // Ids 1, 2 and 3 select satellite, hybrid and terrain; any other id selects normal. The calls
    // inside take an Int, so they resolve to GoogleMap's own setter and do not recurse into this
    // function. With a null map the preference is read but nothing changes.
    when (AppGeneralDataUtil.getRoutePreviewMapTypeId()) {
        1 -> {
            this?.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
        }
        2 -> {
            this?.setMapType(GoogleMap.MAP_TYPE_HYBRID)
        }
        3 -> {
            this?.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
        }
        else -> {
            this?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        }
    }
}

fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
    // Each channel, alpha included, is interpolated linearly: ratio 0 gives color1, and ratio 1
    // gives color2. For example, red channels 255 and 0 at ratio 0.25 give 191.25, which toInt
    // truncates to 191.
    val inverseRatio = 1 - ratio
    val a = (Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio).toInt()
    val r = (Color.red(color1) * inverseRatio + Color.red(color2) * ratio).toInt()
    val g = (Color.green(color1) * inverseRatio + Color.green(color2) * ratio).toInt()
    val b = (Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio).toInt()
    return Color.argb(a, r, g, b)
}

// Emits Unit after initialDelay, then once every period for as long as it is collected.
inline fun tickerFlow(
    period: Duration,
    initialDelay: Duration = Duration.ZERO,
) = flow {
    // The flow is cold, so each collector gets its own timer. Emit suspends until the collector
    // handles the tick, so the gap between ticks is period plus the handling time. Cancelling
    // collection stops the loop at the next delay.
    delay(initialDelay)
    emit(Unit)
    while (true) {
        delay(period)
        emit(Unit)
    }
}
