/*
 * Renders drawable resources into map-marker bitmaps and turns them into Maps BitmapDescriptors;
 * each bitmap can be tinted, can carry a centered glyph and can carry centered text. The public
 * methods getBitmapWithText and getMarkerIconWithText build a key from every visual parameter and
 * pass it to getCachedOrGenerate, which checks the shared LruCache before it calls
 * generateBitmapWithText. The generator fetches the base drawable through the same cache under a
 * separate "base|" key. It then copies or tints that base, draws the glyph and then the text, all
 * on defaultDispatcher. Descriptors are created on mainDispatcher in batches, and any failure
 * other than cancellation gives null.
 */
package com.velteza.alvevik.feature.route.impl.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.LruCache
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.createBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.feature.route.R
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatchers and the descriptor factory can be swapped through the constructor; by default
 * the factory is BitmapDescriptorFactory::fromBitmap.
 */
class BitmapIconStorage(
    context: Context,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val descriptorFactory: (Bitmap) -> BitmapDescriptor =
        BitmapDescriptorFactory::fromBitmap,
) {

    /**
     * Only the application context is kept, so an Activity passed in is not held by this object.
     */
    private val appContext = context.applicationContext

    // Cache budget in KB: a fraction of the max heap, clamped between MIN_CACHE_KB and
    // DEFAULT_BITMAP_CACHE_TARGET_KB.
    private val maxHeapKb = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    /**
     * Example: a 256 MB heap gives 262144 KB / 8 = 32768, which is capped to 12288; a 32 MB heap
     * gives 4096, which falls between the bounds and is used as is.
     */
    private val cacheMaxKb =
        max(MIN_CACHE_KB, min(DEFAULT_BITMAP_CACHE_TARGET_KB, maxHeapKb / MAX_HEAP_FRACTION_FOR_CACHE))
    /**
     * This single instance is handed to every MarkerTint.tintWithContour call, so its contents are
     * shared by all tinted icons.
     */
    private val contourMasks: ContourMaskCache = ContourMaskCacheImpl()

    /**
     * Draws in place on the given bitmap, and Canvas requires that bitmap to be mutable.
     */
    private suspend fun drawTextOnBitmap(
        bitmap: Bitmap,
        text: String?,
        textColor: Int = VelteZaLiteralColorValues.pureWhite.toArgb(),
        yDpOffsetFromCentre: Float = 0f,
    ) = withContext(defaultDispatcher) {
        // Null or empty text leaves the bitmap untouched.
        if (text.isNullOrEmpty()) return@withContext

        val density = appContext.resources.displayMetrics.density

        val textPaint = Paint().apply {
            color = textColor
            // A 14 dp size in pixels; at density 2.0 this is 28 px.
            textSize = 14 * density
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            typeface = ResourcesCompat.getFont(appContext, R.font.open_sans_bold)
                ?: Typeface.DEFAULT_BOLD
        }

        val canvas = Canvas(bitmap)
        val x = canvas.width / 2f
        // y is the text baseline, and ascent is negative. With ascent -20 and descent 6, the
        // baseline sits 7 px below the center, which centers the glyph box. An offset of -4 dp at
        // density 2 then moves it up 8 px.
        val y = (canvas.height / 2f) -
            ((textPaint.descent() + textPaint.ascent()) / 2f) +
            (yDpOffsetFromCentre * density)

        canvas.drawText(text, x, y, textPaint)
    }

    private suspend fun generateBitmapWithText(
        drawableResId: Int,
        text: String?,
        // ARGB color for the text drawn on the pin.
        textColor: Int,
        overrideWidthDp: Int? = null,
        overrideHeightDp: Int? = null,
        // Vertical offset (dp) of the text from the bitmap's center; negative values move it up.
        textYDpOffsetFromCentre: Float = 0f,
        // If non-null, tint [drawableResId] (a monochrome silhouette) with this color instead of
        // drawing it unmodified.
        tintColor: Int? = null,
        // If != 0, a second drawable is centered on the pin after the back is drawn/tinted and
        // before the text, so the text overlays it.
        glyphResId: Int = 0,
    ): Bitmap? = withContext(defaultDispatcher) {
        // This is the untinted base bitmap from the shared cache. It must never be drawn on,
        // because that would change the cached entry for every later caller.
        val tintedDrawableResId =
            getBitmapFromVectorDrawable(drawableResId, overrideWidthDp, overrideHeightDp)
                ?: return@withContext null
        val density = appContext.resources.displayMetrics.density
        // Contour-tinted bitmap when a tint is requested (falling back to a plain mutable copy
        // when tinting yields nothing); a mutable copy when no tint is requested.
        val bitmap =
            tintColor?.let {
                MarkerTint.tintWithContour(tintedDrawableResId, it, density, contourMasks)
            }
                ?: tintedDrawableResId.copy(Bitmap.Config.ARGB_8888, true)
                ?: return@withContext null

        val canvas = Canvas(bitmap)
        // The glyph uses the same dp overrides as the base. Without overrides, a 48x64 px base and
        // a 24x24 px glyph put the glyph at (12, 20).
        if (glyphResId != 0) {
            val glyph =
                getBitmapFromVectorDrawable(glyphResId, overrideWidthDp, overrideHeightDp)
            // If the glyph cannot be rendered, it is skipped and the icon is still returned.
            if (glyph != null) {
                canvas.drawBitmap(
                    glyph,
                    (bitmap.width - glyph.width) / 2f,
                    (bitmap.height - glyph.height) / 2f,
                    null,
                )
            }
        }

        // Text is drawn last, so it sits above both the tint and the glyph.
        drawTextOnBitmap(bitmap, text, textColor, textYDpOffsetFromCentre)
        bitmap
    }

    /**
     * Null overrides become -1. Composite keys begin with the numeric resource id, so this "base|"
     * prefix keeps both kinds of key apart in the one LRU cache.
     */
    private fun getBaseCacheKey(drawableResId: Int, overrideWidthDp: Int?, overrideHeightDp: Int?) = "base|$drawableResId|${overrideWidthDp ?: -1}|${overrideHeightDp ?: -1}"

    private suspend fun getBitmapFromVectorDrawable(drawableId: Int, overrideWidthDp: Int? = null, overrideHeightDp: Int? = null): Bitmap? = getCachedOrGenerate(getBaseCacheKey(drawableId, overrideWidthDp, overrideHeightDp)) {
        renderDrawable(drawableId, overrideWidthDp, overrideHeightDp)
    }

    /**
     * Every parameter that changes pixels goes into the key. For example, id 7, text "5", white
     * text and defaults give "7|5|-1|-1|-1|0.0|0|0", and null text gives the same key as "".
     */
    private fun getCacheKey(
        text: String?,
        drawableResId: Int,
        textColor: Int?,
        overrideWidthDp: Int?,
        overrideHeightDp: Int?,
        textYDpOffsetFromCentre: Float,
        tintColor: Int?,
        glyphResId: Int,
    ) = "$drawableResId|${text ?: ""}|${textColor ?: 0}|${overrideWidthDp ?: -1}|${overrideHeightDp ?: -1}|${textYDpOffsetFromCentre}|${tintColor ?: 0}|$glyphResId"

    /**
     * The lookup and the put are separate steps, so two callers that miss on the same key at the
     * same time both generate the bitmap, and the later put replaces the earlier one.
     */
    private suspend fun getCachedOrGenerate(key: String, generator: suspend () -> Bitmap?): Bitmap? = withContext(defaultDispatcher) {
        try {
            bitmapCache.get(key)?.let { return@withContext it }

            val bitmap = generator()
            // A null result is not cached, so a missing resource is rendered again on the next
            // call.
            bitmap?.let { bitmapCache.put(key, it) }
            bitmap
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation still propagates. Any other
            // exception becomes null, and nothing is cached.
            if (e is CancellationException) throw e
            null
        }
    }

    suspend fun getMarkerIconWithText(
        drawableResId: Int,
        text: String? = "",
        textColor: Int = VelteZaLiteralColorValues.pureWhite.toArgb(),
        overrideWidthDp: Int? = null,
        overrideHeightDp: Int? = null,
        textYDpOffsetFromCentre: Float = 0f,
        tintColor: Int? = null,
        glyphResId: Int = 0,
    ): BitmapDescriptor? = withContext(defaultDispatcher) {
        // Goes through toMarkerDescriptors so that descriptor creation runs on mainDispatcher,
        // even for a single bitmap.
        getBitmapWithText(
            drawableResId = drawableResId,
            text = text,
            textColor = textColor,
            overrideWidthDp = overrideWidthDp,
            overrideHeightDp = overrideHeightDp,
            textYDpOffsetFromCentre = textYDpOffsetFromCentre,
            tintColor = tintColor,
            glyphResId = glyphResId,
        )?.let { toMarkerDescriptors(listOf(it)).first() }
    }

    /**
     * Renders [drawableId] into a new bitmap, sized by the dp overrides or the drawable's
     * intrinsic size. Returns null if the drawable is missing or the size is empty.
     */
    private fun renderDrawable(
        @DrawableRes drawableId: Int,
        overrideWidthDp: Int?,
        overrideHeightDp: Int?,
    ): Bitmap? {
        val drawable = ContextCompat.getDrawable(appContext, drawableId) ?: return null
        val density = appContext.resources.displayMetrics

        // An override of 24 dp at density 3 gives 72 px, and toInt truncates any fraction.
        val width = overrideWidthDp?.let { (it * density.density).toInt() } ?: drawable.intrinsicWidth
        val height = overrideHeightDp?.let { (it * density.density).toInt() } ?: drawable.intrinsicHeight

        // Drawables with no intrinsic size report -1, and a zero-sized bitmap cannot be created,
        // so both cases return null.
        if (width <= 0 || height <= 0) return null

        return createBitmap(width, height).also { bitmap ->
            Canvas(bitmap).also { canvas ->
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                // The drawable is stretched to fill the whole bitmap, so an override that differs
                // from its aspect ratio distorts it.
                drawable.draw(canvas)
            }
        }
    }

    /**
     * The returned bitmap is the cached instance, so drawing on it would change the icon that
     * later calls get for the same key.
     */
    suspend fun getBitmapWithText(
        drawableResId: Int,
        text: String? = "",
        textColor: Int = VelteZaLiteralColorValues.pureWhite.toArgb(),
        overrideWidthDp: Int? = null,
        overrideHeightDp: Int? = null,
        textYDpOffsetFromCentre: Float = 0f,
        tintColor: Int? = null,
        glyphResId: Int = 0,
    ): Bitmap? = getCachedOrGenerate(
        getCacheKey(
            text,
            drawableResId,
            textColor,
            overrideWidthDp,
            overrideHeightDp,
            textYDpOffsetFromCentre,
            tintColor,
            glyphResId,
        ),
    ) {
        generateBitmapWithText(
            drawableResId, text, textColor, overrideWidthDp, overrideHeightDp,
            textYDpOffsetFromCentre, tintColor, glyphResId,
        )
    }

    /**
     * Converts [bitmaps] to marker descriptors on [mainDispatcher], in batches of
     * [DESCRIPTOR_BATCH_SIZE].
     */
    suspend fun toMarkerDescriptors(bitmaps: List<Bitmap>): List<BitmapDescriptor> {
        val result = ArrayList<BitmapDescriptor>()
        // Example: 300 bitmaps become chunks of 128, 128 and 44, which means three separate hops
        // to mainDispatcher. The output keeps the input order.
        for (chunk in bitmaps.chunked(DESCRIPTOR_BATCH_SIZE)) {
            val descriptors = withContext(mainDispatcher) {
                chunk.map(descriptorFactory)
            }
            result.addAll(descriptors)
        }
        return result
    }

    /**
     * Depends on cacheMaxKb, which is declared above and so is initialized first. sizeOf counts in
     * KB to match that budget; a 72x96 ARGB_8888 bitmap is 27648 bytes, so it counts as 27, and a
     * bitmap under 1 KB counts as 0.
     */
    private val bitmapCache = object : LruCache<String, Bitmap>(cacheMaxKb) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024
    }

    companion object {
        /**
         * This floor keeps the cache usable on very small heaps, where an eighth of the heap would
         * fall below 512 KB.
         */
        private const val MIN_CACHE_KB = 512

        // Steady-state cache target (~12 MB).
        private const val DEFAULT_BITMAP_CACHE_TARGET_KB = 12 * 1024

        // The cache gets at most 1/N of the max heap.
        private const val MAX_HEAP_FRACTION_FOR_CACHE = 8

        /**
         * Max bitmaps converted per main-thread hop in [toMarkerDescriptors].
         */
        const val DESCRIPTOR_BATCH_SIZE = 128
    }
}
