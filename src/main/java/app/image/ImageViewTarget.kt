/*
 * Connects the image target to an ImageView and stores drawables directly in that view.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

internal open class ImageViewTarget(override val view: ImageView) : AbstractImageTarget<ImageView>() {
  override var drawable: Drawable?
    get() = view.drawable
    set(value) = view.setImageDrawable(value)

  /**
   * Two targets are equal when they wrap an equal view, and hashCode hashes only the view to
   * match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is ImageViewTarget && view == other.view
  }

  override fun hashCode(): Int = view.hashCode()

  override fun toString(): String = "ImageViewTarget(view=$view)"
}
