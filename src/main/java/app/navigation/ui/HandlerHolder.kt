/*
 * Keeps one process-wide EventHandler reference, replaced on every setHandler call.
 */
package app.navigation.ui

import app.route.compare.EventHandler

object HandlerHolder {
    private var handler: EventHandler? = null

    @JvmStatic
    fun setHandler(eventHandler: EventHandler) {
        handler = eventHandler
    }
}
