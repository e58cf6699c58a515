/*
 * A handler runs one action; ActionFactory builds one from a view target and request state, with
 * DEFAULT shared.
 */
package ui.route

import app.request2.RequestState

interface ActionHandler {
    fun perform()

    interface ActionFactory {
        companion object {
            @JvmField
            val DEFAULT: ActionFactory = ActionFactoryImpl()
        }

        fun create(target: ViewTarget, result: RequestState): ActionHandler
    }
}
