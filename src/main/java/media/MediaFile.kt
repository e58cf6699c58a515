/*
 * Pairs a media URL with a flag saying whether it points to a PDF.
 */
package media

data class MediaFile(
    val url: String,
    val isPdf: Boolean,
)
