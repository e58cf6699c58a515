package app.image

import app.imaging.Image

/**
 * Every callback defaults to a no-op, so implementers override only what they use.
 */
internal interface ImageRequestListener {

  fun onStart(placeholder: Image?) {}

  fun onSuccess(result: Image) {}

  fun onError(error: Image?) {}
}
