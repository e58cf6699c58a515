package app.scope

import pk.a_2

internal interface ScopedProvider : ScopeProvider {

    /**
     * Adds a scope to the dispatcher accessor inherited from ScopeProvider.
     */
    fun getScope(): a_2
}
