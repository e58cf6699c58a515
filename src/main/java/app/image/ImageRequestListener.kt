/*
 * Callbacks for a request's placeholder, success and error images; each defaults to doing nothing.
 */
package app.image

import coil3.Image

internal interface ImageRequestListener {

  fun onStart(placeholder: Image?) {}

  fun onSuccess(result: Image) {}

  fun onError(error: Image?) {}
}
