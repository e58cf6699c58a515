/*
 * Exposes a view and its current drawable, and also listens for image request events.
 */
package ui.route

import android.graphics.drawable.Drawable
import android.view.View
import app.image.ImageRequestListener

interface ViewTarget : ImageRequestListener {
    fun getView(): View
    fun getDrawable(): Drawable?
}
