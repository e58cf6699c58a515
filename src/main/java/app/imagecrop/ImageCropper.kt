/*
 * Turns a camera frame into a cropped, rotated bitmap. cropBitmap first reads the rotation, from
 * EXIF for JPEG frames and from the frame info otherwise. It then builds a centred crop rectangle
 * from width and height percentages and decodes the frame. It rebuilds the rectangle when the
 * decoded bitmap's sides are swapped relative to the frame, then passes the rotation and rectangle
 * to BitmapConverter.cropRotate.
 */
package app.imagecrop

import address.CropPercentageRect
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageProxy
import androidx.exifinterface.media.ExifInterface
import imaging.BitmapConverter
import logging.AppLogger

class ImageCropper {

    /**
     * Trims half of each percentage from each side, keeping the rectangle centred. For a 1000x800
     * image with 20% width and 10% height at 0 degrees, the insets are 100 and 40, giving
     * Rect(100, 40, 900, 760). At 90 degrees the percentages swap, giving insets 50 and 80 and
     * Rect(50, 80, 950, 720).
     */
    private fun cropRect(
        imageWidth: Int,
        imageHeight: Int,
        widthCropPercent: Int,
        heightCropPercent: Int,
        rotationDegrees: Int,
    ): Rect {
        val (widthCropRatio, heightCropRatio) = if (
            rotationDegrees == 90 ||
            rotationDegrees == 270
        ) {
            // 90度または270度回転がある場合、縦横方向の幅に対するトリミング割合を
            // 入れ替えることで、回転後の画像に対してトリミングを行う。
            heightCropPercent / 100f to
                widthCropPercent / 100f
        } else {
            // 縦横方向の幅に対するトリミング割合 (%) を小数に変換する。
            widthCropPercent / 100f to
                heightCropPercent / 100f
        }
        // Clamping keeps every edge inside the image; for example, a negative percentage would
        // otherwise push the edges out past the bounds.
        return Rect(0, 0, imageWidth, imageHeight).apply {
            inset(
                // 左と右の余白は、撮影された画像の幅に基づき算出する。
                (imageWidth * widthCropRatio / 2).toInt(),
                // 上下の余白は、撮影された画像の高さに基づき算出する。
                (imageHeight * heightCropRatio / 2).toInt(),
            )
        }.let { inset ->
            Rect(
                inset.left.coerceIn(0, imageWidth),
                inset.top.coerceIn(0, imageHeight),
                inset.right.coerceIn(0, imageWidth),
                inset.bottom.coerceIn(0, imageHeight),
            )
        }
    }

    /**
     * Returns null for any format other than YUV_420_888 and JPEG, which makes cropBitmap return
     * null.
     */
    private fun Image.toBitmap(): Bitmap? = when (format) {
        ImageFormat.YUV_420_888 -> {
            BitmapConverter.decodeYuv(this)
        }

        ImageFormat.JPEG -> {
            BitmapConverter.decodeJpeg(this)
        }

        else -> null
    }

    /**
     * EXIF 情報から画像の回転角度を取得する。
     */
    private fun ExifInterface.getExifRotation(): Int {
        // Only orientations 6, 3 and 8 map to a rotation. Any other value, including the default 0
        // when the tag is absent, gives 0.
        val orientation = getAttributeInt("Orientation", 0)
        AppLogger.tag(TAG).d("getExifRotation orientation $orientation")
        return when (orientation) {
            6 -> 90

            3 -> 180

            8 -> 270

            else -> 0
        }
    }

    private fun Image.readJpegRotation(): Int? {
        if (format != ImageFormat.JPEG) return null
        val buffer = planes[0].buffer
        // mark and reset restore the buffer position after the copy, so the same plane can still
        // be decoded afterwards.
        buffer.mark()
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        buffer.reset()
        return ExifInterface(bytes.inputStream())
            .getExifRotation()
    }

    /**
     * Image のメタデータ、または EXIF 情報から画像の回転角度を取得する。
     * @return 画像の回転角度 (度)。JPEG の場合は EXIF から、それ以外は ImageProxy の情報から取得する。
     */
    private fun Image.getRotationDegrees(
        imageProxy: ImageProxy,
    ): Int = if (format == ImageFormat.JPEG) {
        readJpegRotation() ?: 0
    } else {
        imageProxy.imageInfo.rotationDegrees
    }

    /**
     * ImageProxy を指定された矩形にトリミングして回転する。
     * @return トリミングされた回転後のビットマップ。画像が取得できない場合や形式が未対応の場合は null。
     */
    fun cropBitmap(
        imageProxy: ImageProxy,
        cropPercentageRect: CropPercentageRect,
    ): Bitmap? {
        val mediaImage = imageProxy.image ?: return null

        // rotationDegreesを取得
        var rotationDegrees = mediaImage.getRotationDegrees(imageProxy)

        val previewHeight = mediaImage.height
        val previewWidth = mediaImage.width

        val logger = AppLogger.logger

        logger.tag(TAG).d("mediaImage dimensions: $previewWidth x $previewHeight rotationDegrees $rotationDegrees")

        var cropRect = cropRect(
            previewWidth,
            previewHeight,
            cropPercentageRect.width,
            cropPercentageRect.height,
            rotationDegrees,
        )

        val bitmap = mediaImage.toBitmap() ?: return null

        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        logger.tag(TAG).d("bitmap dimensions: $bitmapWidth x $bitmapHeight")

        // もし、bitmapの幅と高さがmediaImageと比較して入れ替わっている場合は、クロップ処理を調整
        if (bitmapWidth == previewHeight && bitmapHeight == previewWidth) {
            // 幅と高さが入れ替わった場合
            rotationDegrees = 90
            // When the decoded bitmap is the frame turned sideways, rotation is forced to 90 and
            // the rectangle is rebuilt on the bitmap's sides with the percentages swapped. For
            // example, a 640x480 frame decoded to 480x640 takes this path.
            cropRect = cropRect(
                bitmapWidth,
                bitmapHeight,
                cropPercentageRect.width,
                cropPercentageRect.height,
                rotationDegrees,
            )
        }

        logger.tag(TAG).d("final cropRect: $cropRect rotationDegrees $rotationDegrees")

        return BitmapConverter.cropRotate(bitmap, rotationDegrees, cropRect)
    }

    companion object {

        private const val TAG = "MlAddress"
    }
}
