package image.cache

import android.graphics.Bitmap
import coil.size.Size

/**
 * Equality, hashing and toString all come from getCacheKey(). Instances of different subclasses
 * with the same key count as equal, so keys should also tell the types apart.
 */
public abstract class BitmapTransformation {
    /**
     * Returns a key that uniquely identifies this transformation.
     *
     * The key should:
     * - Include all transformation parameters that affect the result
     * - Not include any random or time-based values
     *
     * @return A string key representing this transformation
     */
    abstract fun getCacheKey(): String

    /**
     * Transforms the given bitmap according to the desired size.
     * The implementation should handle any necessary cropping, scaling, or other adjustments
     * to fit the target size.
     *
     * @param input The original bitmap to transform
     * @param size The target size to transform the bitmap to
     * @return A new transformed bitmap that fits the specified size
     */
    abstract suspend fun transform(
        input: Bitmap,
        size: Size,
    ): Bitmap

    /**
     * Checks if this transformation is equivalent to another one.
     * Two transformations are considered equivalent if they have the same cache key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any subclass can match here, because only the keys are compared.
        return other is BitmapTransformation && getCacheKey() == other.getCacheKey()
    }

    /**
     * Returns a hash code value for this transformation.
     * The hash code is based on the cache key to ensure consistency with equals().
     */
    override fun hashCode(): Int = getCacheKey().hashCode()

    /**
     * Returns a string representation of this transformation.
     * Includes the transformation type and its cache key.
     */
    override fun toString(): String = "${this::class.simpleName}(cacheKey=${getCacheKey()})"
}
