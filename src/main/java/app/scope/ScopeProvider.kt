package app.scope

import dk.a_2
import sk.b_2

internal interface ScopeProvider {

    /**
     * This is a default body, so implementers may override it to supply another dispatcher.
     */
    fun getDispatcher(): a_2 = b_2.a.a().get()
}
