/*
 * Adds the view that images are drawn into to the request callbacks.
 */
package app.image

import android.view.View

internal interface ViewTarget<T : View> : ImageRequestListener {

  val view: T
}
