package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

/**
 * Turns camera images into bitmaps and cuts them to the part the scanner reads.
 */
object BitmapConverter {

    /** A YUV_420_888 camera frame as a bitmap (through NV21 and JPEG); null if it can't decode. */
    fun decodeYuv(image: Image): Bitmap? {
        val width = image.width
        val height = image.height
        val nv21 = ByteArray(width * height * 3 / 2)

        val yPlane = image.planes[0]
        var offset = 0
        for (row in 0 until height) {
            val rowStart = row * yPlane.rowStride
            for (col in 0 until width) {
                nv21[offset++] = yPlane.buffer.get(rowStart + col * yPlane.pixelStride)
            }
        }
        // NV21 keeps V and U interleaved at half resolution after the luma.
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                nv21[offset++] = vPlane.buffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                nv21[offset++] = uPlane.buffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }

        val out = ByteArrayOutputStream()
        val yuv = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        if (!yuv.compressToJpeg(Rect(0, 0, width, height), 100, out)) return null
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** A JPEG camera image as a bitmap; the buffer position is left as it was. */
    fun decodeJpeg(image: Image): Bitmap? {
        val buffer = image.planes[0].buffer
        buffer.mark()
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        buffer.reset()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** The part of bitmap inside cropRect, turned clockwise by rotationDegrees. */
    fun cropRotate(bitmap: Bitmap, rotationDegrees: Int, cropRect: Rect): Bitmap {
        val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
        return Bitmap.createBitmap(
            bitmap,
            cropRect.left,
            cropRect.top,
            cropRect.width(),
            cropRect.height(),
            matrix,
            true
        )
    }
}
