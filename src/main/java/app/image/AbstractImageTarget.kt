/*
 * Puts the images of a Coil request into a view's drawable and keeps animated drawables in step
 * with a lifecycle. Placeholder, success and error images all go through setImage, which stops the
 * old animation, swaps the drawable, then calls updateAnimation. The lifecycle onStart and onStop
 * callbacks flip the started flag and call updateAnimation again. Subclasses decide where the
 * drawable is stored.
 */
package app.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil3.Image
import coil3.asDrawable
import coil3.transition.TransitionTarget

internal abstract class AbstractImageTarget<T : View> : ViewTarget<T>, TransitionTarget, DefaultLifecycleObserver {
  /**
   * Stays false until the lifecycle owner's onStart, so an animated drawable set earlier remains
   * stopped.
   */
  private var started: Boolean = false

  // Runs an animated drawable only while the lifecycle owner is started.
  protected fun updateAnimation() {
    // With no drawable set there is nothing to start or stop.
    val drawable = drawable ?: return
    if (drawable is Animatable) {
      if (started) {
        drawable.start()
      } else {
        drawable.stop()
      }
    }
  }

  protected fun setImage(image: Image?) {
    // A null image gives a null drawable, which clears the view.
    val drawable = image?.asDrawable(view.resources)

    // Stop any running animation of the current drawable before setting the new one.
    val previousDrawable = this.drawable
    if (previousDrawable is Animatable) {
      previousDrawable.stop()
    }
    this.drawable = drawable
    updateAnimation()
  }

  abstract override var drawable: Drawable?

  override fun onStart(placeholder: Image?) {
    setImage(placeholder)
  }

  override fun onSuccess(result: Image) {
    setImage(result)
  }

  override fun onError(error: Image?) {
    setImage(error)
  }

  override fun onStart(owner: LifecycleOwner) {
    started = true
    updateAnimation()
  }

  override fun onStop(owner: LifecycleOwner) {
    started = false
    updateAnimation()
  }
}
