/*
 * Decodes an image from a plain file path or a content or file URI into a bitmap bounded by a
 * target size. normalizeRotatedBitmap sends strings that toUriOrNull accepts to ImageDecoder,
 * which scales to fit via fitInside. Everything else goes to BitmapFactory, which subsamples by
 * powers of two and then rotates or flips by the EXIF orientation tag. Failures at any stage are
 * logged and turn into a null result.
 */
package com.velteza.alvevik.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import androidx.exifinterface.media.ExifInterface
import logging.AppLogger

/**
 * Bitmap decode/normalization utilities.
 */
object CoreBitmapUtils {

    /**
     * Compute inSampleSize for sub-sampled decoding based on the ratio of
     * the original image dimensions to the target (max) dimensions.
     * A sample size of 1 means no sub-sampling.
     */
    private fun calculateInSampleSize(
        srcWidth: Int, srcHeight: Int,
        targetWidth: Int, targetHeight: Int,
    ): Int {
        if (srcWidth <= 0 || srcHeight <= 0 || targetWidth <= 0 || targetHeight <= 0) return 1
        // Doubles until both sides are within twice the target, e.g. 4000x3000 into 1000x1000
        // stops at 2, giving about 2000x1500.
        var sampleSize = 1
        // Only sub-sample when the image is significantly larger than the target
        while (srcWidth / sampleSize > targetWidth * 2 || srcHeight / sampleSize > targetHeight * 2) {
            sampleSize *= 2
        }
        return sampleSize.coerceAtLeast(1)
    }

    private fun toUriOrNull(value: String): Uri? {
        val trimmed = value.trim()
        // Strings without a scheme separator are handled by the caller as plain file paths.
        if (!trimmed.contains("://")) return null

        val parsed = runCatching { Uri.parse(trimmed) }.getOrNull() ?: return null
        // The scheme must match the exact lowercase prefix of the trimmed text; any other scheme
        // gives null and falls back to the file path route.
        return when (parsed.scheme) {
            "content" -> parsed.takeIf { trimmed.startsWith("content://") }
            "file" -> parsed.takeIf { trimmed.startsWith("file://") }
            else -> null
        }
    }

    private fun decodeWithImageDecoder(
        context: Context?,
        uri: Uri,
        targetWidth: Int,
        targetHeight: Int,
    ): Bitmap? {
        return runCatching {
            // A null context throws here, and the error is caught, logged and returned as null.
            ImageDecoder.decodeBitmap(ImageDecoder.createSource(context!!.contentResolver, uri)) { decoder, info, _ ->
                val (fitW, fitH) = fitInside(
                    srcW = info.size.width,
                    srcH = info.size.height,
                    maxW = targetWidth,
                    maxH = targetHeight,
                )
                decoder.setTargetSize(fitW, fitH)
                decoder.isMutableRequired = false
            }
        }.onFailure { error ->
            AppLogger.e(error, "ImageDecoder decode failed: $uri")
        }.getOrNull()
    }

    private fun decodeFromFilePath(
        path: String,
        targetWidth: Int,
        targetHeight: Int,
    ): Bitmap? {
        val file = File(path)
        if (!file.exists()) return null

        // Tag value 1 means normal orientation and is also the default when the tag is missing.
        val orientation = FileInputStream(file).use { input ->
            ExifInterface(input).getAttributeInt(
                "Orientation",
                1,
            )
        }

        // The first pass reads only the dimensions, so no pixel memory is allocated before the
        // sample size is chosen.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        val decodeOptions = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
            inSampleSize = calculateInSampleSize(
                srcWidth = bounds.outWidth,
                srcHeight = bounds.outHeight,
                targetWidth = targetWidth,
                targetHeight = targetHeight,
            )
        }
        val src = BitmapFactory.decodeFile(path, decodeOptions) ?: return null
        if (orientation == 1) return src

        // EXIF orientation values
        val matrix = android.graphics.Matrix().apply {
            // Values 6, 3 and 8 are rotations and 2 and 4 are mirror images; any other value
            // leaves the identity matrix.
            when (orientation) {
                6 -> postRotate(90f)
                3 -> postRotate(180f)
                8 -> postRotate(270f)
                2 -> preScale(-1f, 1f)
                4 -> preScale(1f, -1f)
            }
        }

        val rotated = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
        // createBitmap can hand back the source itself when nothing changes, so the source is
        // recycled only when a new bitmap was made.
        if (rotated != src) src.recycle()
        return rotated
    }

    /** Compute a target (w,h) that fits inside (maxW,maxH) preserving aspect ratio. */
    private fun fitInside(srcW: Int, srcH: Int, maxW: Int, maxH: Int): Pair<Int, Int> {
        // Invalid sizes pass the source size through unchanged.
        if (srcW <= 0 || srcH <= 0 || maxW <= 0 || maxH <= 0) return srcW to srcH
        // Capped at 1, so images are never enlarged, e.g. 4000x3000 into 1000x1000 gives scale
        // 0.25 and 1000x750.
        val scale = minOf(maxW / srcW.toFloat(), maxH / srcH.toFloat(), 1f)
        val outW = (srcW * scale).toInt().coerceAtLeast(1)
        val outH = (srcH * scale).toInt().coerceAtLeast(1)
        return outW to outH
    }

    /**
     * Normalize a bitmap by fixing EXIF orientation.
     *
     * Accepts raw file paths (`/data/.../photo.jpg`) or URI-like paths (`file://`, `content://`).
     */
    @JvmStatic
    fun normalizeRotatedBitmap(
        context: Context?,
        bitmapPath: String?,
        targetWidth: Int,
        targetHeight: Int,
    ): Bitmap? {
        // Null or blank input returns null before any I/O.
        if (bitmapPath.isNullOrBlank()) return null

        return runCatching {
            when (val uri = toUriOrNull(bitmapPath)) {
                null -> decodeFromFilePath(bitmapPath, targetWidth, targetHeight)
                else -> when (uri.scheme) {
                    "content", "file" -> decodeWithImageDecoder(context, uri, targetWidth, targetHeight)
                    else -> decodeFromFilePath(bitmapPath, targetWidth, targetHeight)
                }
            }
        }.onFailure { error ->
            AppLogger.e(error, "normalizeRotatedBitmap failed: $bitmapPath")
        }.getOrNull()

    }
}
