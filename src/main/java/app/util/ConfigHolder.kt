/*
 * Process-wide mutable BaseUrlModel, starting as a default instance; any caller may replace it.
 */
package app.util

import app.alvevik.model.BaseUrlModel

object ConfigHolder {
    var config = BaseUrlModel()
}
